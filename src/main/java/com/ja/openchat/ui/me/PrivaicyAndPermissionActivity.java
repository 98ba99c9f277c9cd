/*
 * Loads and edits the account's privacy settings. initData fills the option labels, pairs seven
 * UserPrivacySetting entries with seven views by position, then asks TelegramManager for each
 * entry's current rule and for the circle privacy list, writing each answer into its view. Row
 * taps open ChooseListDialog or toggle a switch and call settingRule; the two scope rows build a
 * BlogPrivacyInfo and call circleSetting. settingRule never updates the views itself, so they
 * change only when an EUser_Td_UpdateUserPrivacySettings event reaches resetUI, while
 * circleSetting redraws its row once the request succeeds.
 */
package com.ja.openchat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.views.ChooseListDialog;
import com.ja.openchat.views.OnChooseListListener;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogPrivacyInfo;
import com.zy.openchat.core.model.circle.BlogRuleInfo;
import com.zy.openchat.core.model.setting.UserPrivacySetting;
import com.zy.openchat.core.model.setting.UserPrivacySettingInfo;
import com.zy.openchat.core.model.setting.UserPrivacySettingRules;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivaicyAndPermissionActivity extends JaBaseActivity {
	@BindView(R.id.lastOnlineValueText) TextView lastOnlineValueText;
	@BindView(R.id.voiceValueText) TextView voiceValueText;
	@BindView(R.id.phoneValueText) TextView phoneValueText;
	@BindView(R.id.groupValueText) TextView groupValueText;
	@BindView(R.id.messageValueText) TextView messageValueText;
	@BindView(R.id.userNameSwitch) Switch userNameSwitch;
	@BindView(R.id.phoneSwitch) Switch phoneSwitch;
	@BindView(R.id.lookMeScopeText) TextView lookMeScopeText;
	@BindView(R.id.lookOtherScopeText) TextView lookOtherScopeText;
	
	/**
	 * Same order as userPriceSettings and chooseSettingIndex, so position i in all three is one
	 * setting. Positions 0 to 4 are TextViews and 5 and 6 are Switches, which the casts in the
	 * rule callbacks and resetUI rely on.
	 */
	private View[] settingLables;
	
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PrivaicyAndPermissionActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * The position picked in ChooseListDialog is sent unchanged as the rule index, and loaded rule
	 * indexes pick the label from chooseLables1, so entry order must match the rule indexes.
	 * chooseLables2 holds only the first two options and is offered for positions 3 and 4.
	 */
	public List<String> chooseLables1 = new ArrayList<>();
	public List<String> chooseLables2 = new ArrayList<>();
	/**
	 * friendLookScope positions 0 to 3 pair with 3, 30, 180 and 365 days; strangerLookScope
	 * positions 0 to 2 pair with counts 3, 10 and all, as mapped in resetCircleUI and onClick.
	 */
	public List<String> friendLookScope = new ArrayList<>();
	public List<String> strangerLookScope = new ArrayList<>();
	
	/**
	 * Entries 5 and 6 are paired with the Switch views, so their isChooseList must be false for
	 * the callbacks to take the Switch branch.
	 */
	private final UserPrivacySetting[] userPriceSettings = {
			new UserPrivacySetting("userPrivacySettingShowStatus"),
			new UserPrivacySetting("userPrivacySettingAllowCalls"),
			new UserPrivacySetting("userPrivacySettingShowPhoneNumber"),
			new UserPrivacySetting("userPrivacySettingAllowChatInvites"),
			new UserPrivacySetting("userPrivacySettingShowLinkInForwardedMessages"),
			new UserPrivacySetting("userPrivacySettingAllowFindingByUsername",false),
			new UserPrivacySetting("userPrivacySettingAllowFindingByPhoneNumber",false)
	};
	
	/**
	 * Last known selection per setting, passed to the dialog as its preselection; -1 until loaded.
	 * For the two switches the value is flipped from the rule index: rule 0 (on) stores 1, any
	 * other rule stores 0.
	 */
	private int[] chooseSettingIndex = new int[] {-1,-1,-1,-1,-1,0,0};
	private int friendLookMeIndex = -1;
	private int strangerLookMeIndex = -1;
	
	@Override
	public void initData() {
		chooseLables1.clear();
		chooseLables1.add(getString(R.string.everyone_text));
		chooseLables1.add(getString(R.string.home_contacts));
		chooseLables1.add(getString(R.string.nobody_text));
		
		setTitle(getString(R.string.privacy_and_permissions));
		
		chooseLables2.clear();
		chooseLables2.add(getString(R.string.everyone_text));
		chooseLables2.add(getString(R.string.home_contacts));
		
		friendLookScope.clear();
		friendLookScope.add(getString(R.string.last_3_days));
		friendLookScope.add(getString(R.string.last_month));
		friendLookScope.add(getString(R.string.last_half_year));
		friendLookScope.add(getString(R.string.last_year));
		
		strangerLookScope.clear();
		strangerLookScope.add(getString(R.string.piece_3_text));
		strangerLookScope.add(getString(R.string.piece_10_text));
		strangerLookScope.add(getString(R.string.all_text));
		
		// Built before any request below, because the result callbacks index into settingLables
		// and chooseLables1.
		settingLables = new View[] {
				lastOnlineValueText,
				voiceValueText,
				phoneValueText,
				groupValueText,
				messageValueText,
				userNameSwitch,
				phoneSwitch
		};
		
		// One request per setting, with position captured for the callback. Example: rule index 1
		// at position 0 stores 1 and shows chooseLables1.get(1); at position 5, rule 0 stores 1
		// and checks the switch, rule 2 stores 0 and unchecks it. A null response or timeout
		// leaves the view unchanged.
		for(int i=0;i<userPriceSettings.length;i++) {
			final UserPrivacySetting setting = userPriceSettings[i];
			final int position = i;
			TelegramManager.getTelegramManager().getUserPrivacySettingRules(this, setting, new TgResultBlock<UserPrivacySettingRules>() {
				@Override
				public void onResult(Map<String, Object> requestPacket, JsonObject responsePacket, UserPrivacySettingRules response) {
					if(response != null) {
						int selectIndex = response.getRuleIndex();
						if(setting.isChooseList) {
							chooseSettingIndex[position] = selectIndex;
							((TextView)settingLables[position]).setText(selectIndex != -1?chooseLables1.get(selectIndex): getString(R.string.nobody_text));
						} else {
							chooseSettingIndex[position] = selectIndex==0? 1:0 ;
							((Switch)settingLables[position]).setChecked(selectIndex==0);
						}
						
					}
				}
				
				@Override
				public void onTimeout(Map<String, Object> requestPacket) {
				
				}
			});
		}
		
		// A Switch toggles before its click listener runs, so isChecked is already the new state:
		// on sends rule 0, off sends rule 2.
		phoneSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingRule(6,phoneSwitch.isChecked()?0:2);
			}
		});
		userNameSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingRule(5,userNameSwitch.isChecked()?0:2);
			}
		});
		
		TelegramManager.getTelegramManager().getCircleAllPrivacy(this, new TgResultBlock<List<BlogPrivacyInfo>>() {
			@Override
			public void onResult(Map<String, Object> requestPacket, JsonObject responsePacket, List<BlogPrivacyInfo> response) {
				resetCircleUI(response);
			}
			
			@Override
			public void onTimeout(Map<String, Object> requestPacket) {
			
			}
		});
		
	}
	
	/**
	 * Each entry is applied on its own; keys other than 3 and 4 change nothing.
	 */
	private void resetCircleUI(List<BlogPrivacyInfo> response) {
		if(!Common.isEmpty(response)) {
			for(BlogPrivacyInfo item : response) {
				resetCircleUI(item);
			}
		}
	}
	
	/**
	 * Only the first rule is read. Rule 1 selects the last label; otherwise days pick it, and any
	 * value besides 3, 30 and 180 also gives the last. Example: days 30 gives index 1, the second
	 * friendLookScope label. An empty rule list returns before anything is touched.
	 */
	private void resetCircleUI(BlogPrivacyInfo response) {
		if(response.key == 3) {
			if(Common.isEmpty(response.rules)) {
				return;
			}
			
			BlogRuleInfo ruleInfo = response.rules.get(0);
			if(ruleInfo.rule == 1) {
				friendLookMeIndex = 3;
			} else {
				switch (ruleInfo.days) {
					case 3:
						friendLookMeIndex = 0;
						break;
					
					case 30:
						friendLookMeIndex = 1;
						break;
					
					case 180:
						friendLookMeIndex = 2;
						break;
					
					default:
						friendLookMeIndex = 3;
						break;
				}
			}
			
			lookMeScopeText.setText(friendLookScope.get(friendLookMeIndex));
		}
		else if(response.key == 4) {
			if(Common.isEmpty(response.rules)) {
				return;
			}
			
			BlogRuleInfo ruleInfo = response.rules.get(0);
			if(ruleInfo.rule == 1) {
				strangerLookMeIndex = 2;
			} else {
				switch (ruleInfo.counts) {
					case 3:
						strangerLookMeIndex = 0;
						break;
					case 10:
						strangerLookMeIndex = 1;
						break;
					default:
						strangerLookMeIndex = 2;
						break;
				}
				
			}
			lookOtherScopeText.setText(strangerLookScope.get(strangerLookMeIndex));
		}
	}

	/**
	 * Finds the entry whose type equals the update's and applies the same mapping as the initial
	 * load; a null part or unknown type changes nothing.
	 */
	private void resetUI(UserPrivacySettingInfo response) {
		if(response != null && response.setting != null && response.rules != null) {
			for(int i=0;i<userPriceSettings.length;i++) {
				UserPrivacySetting setting = userPriceSettings[i];
				if(setting.type.equals(response.setting.type)) {
					int selectIndex = response.rules.getRuleIndex();
					if(setting.isChooseList) {
						chooseSettingIndex[i] = selectIndex;
						((TextView)settingLables[i]).setText(selectIndex != -1?chooseLables1.get(selectIndex): getString(R.string.nobody_text));
					} else {
						chooseSettingIndex[i] = selectIndex==0? 1:0 ;
						((Switch)settingLables[i]).setChecked(selectIndex==0);
					}
					break;
				}
			}
		}
	}
	
	/**
	 * A null argument returns before the progress indicator appears. A null or ok response redraws
	 * the row from the entry that was sent, not from a reload; a not-ok response or timeout only
	 * shows a toast.
	 */
	private void circleSetting(final BlogPrivacyInfo blogPrivacyInfo) {
		if(blogPrivacyInfo == null) {
			return;
		}
		showProgress();
		TelegramManager.getTelegramManager().setCircleAllPrivacy(this, blogPrivacyInfo, new TgResultBlock<TgResponse>() {
			@Override
			public void onResult(Map<String, Object> requestPacket, JsonObject responsePacket, TgResponse response) {
				hideProgress();
				if(response != null && !response.ok) {
					ToastUtils.showShort(getString(R.string.request_error));
				} else {
					resetCircleUI(blogPrivacyInfo);
				}
			}
			
			@Override
			public void onTimeout(Map<String, Object> requestPacket) {
				hideProgress();
				ToastUtils.showShort(getString(R.string.request_error));
			}
		});
	}
	
	/**
	 * settingIndex must be 0 to 6. Neither the views nor chooseSettingIndex change here; failure
	 * or timeout only shows a toast.
	 */
	private void settingRule(int settingIndex, final int ruleIndex) {
		showProgress();
		TelegramManager.getTelegramManager().setUserPrivacySettingRules(this, userPriceSettings[settingIndex], new UserPrivacySettingRules(ruleIndex), new TgResultBlock<TgResponse>() {
			@Override
			public void onResult(Map<String, Object> requestPacket, JsonObject responsePacket, TgResponse response) {
				hideProgress();
				if(response != null && !response.ok) {
					ToastUtils.showShort(getString(R.string.request_error));
				}
			}
			
			@Override
			public void onTimeout(Map<String, Object> requestPacket) {
				hideProgress();
				ToastUtils.showShort(getString(R.string.request_error));
			}
		});
	}
	
	/**
	 * All ten rows arrive here through the view binding and are told apart by id; each list row
	 * sends the picked position for its own setting index, and the two exclusion rows open
	 * CircleSettingUserActivity with 1 or 2.
	 */
	@OnClick({R.id.blackLayout,R.id.lastOnlineLayout,R.id.voiceLayout,
			R.id.phoneLayout,R.id.groupLayout,R.id.messageLayout,
			R.id.dontLookMeLayout,R.id.dontLookOtherLayout,R.id.lookMeScopeLayout,
			R.id.lookOtherScopeLayout
	})
	void onClick(View v) {
		switch (v.getId()) {
			case R.id.blackLayout:
				BlockedUserListActivity.start(this);
				break;
			case R.id.lastOnlineLayout:
				ChooseListDialog.showChooseListDialog(this, chooseLables1, chooseSettingIndex[0], new OnChooseListListener() {
					@Override
					public void onChoose(int index, String title) {
						settingRule(0, index);
					}
				});
				break;
			case R.id.voiceLayout:
				ChooseListDialog.showChooseListDialog(this, chooseLables1, chooseSettingIndex[1], new OnChooseListListener() {
					@Override
					public void onChoose(int index, String title) {
						settingRule(1, index);
					}
				});
				break;
			case R.id.phoneLayout:
				ChooseListDialog.showChooseListDialog(this, chooseLables1, chooseSettingIndex[2], new OnChooseListListener() {
					@Override
					public void onChoose(int index, String title) {
						settingRule(2, index);
					}
				});
				break;
			case R.id.groupLayout:
				ChooseListDialog.showChooseListDialog(this, chooseLables2, chooseSettingIndex[3], new OnChooseListListener() {
					@Override
					public void onChoose(int index, String title) {
						settingRule(3, index);
					}
				});
				break;
			case R.id.messageLayout:
				ChooseListDialog.showChooseListDialog(this, chooseLables2, chooseSettingIndex[4], new OnChooseListListener() {
					@Override
					public void onChoose(int index, String title) {
						settingRule(4, index);
					}
				});
				break;
			case R.id.dontLookMeLayout:
				CircleSettingUserActivity.start(this,1);
				break;
			case R.id.dontLookOtherLayout:
				CircleSettingUserActivity.start(this,2);
				break;
			case R.id.lookMeScopeLayout:
				ChooseListDialog.showChooseListDialog(this, friendLookScope, friendLookMeIndex, new OnChooseListListener() {
					@Override
					public void onChoose(int index, String title) {
						// Key 3 entry with rule 3 and days 3, 30, 180 or 365 for the picked label;
						// if getRule returns null it is sent without them. Picking index 2 sends
						// 180, which resetCircleUI maps back to 2.
						BlogPrivacyInfo blogPrivacyInfo = BlogPrivacyInfo.build(3);
						BlogRuleInfo rule = blogPrivacyInfo.getRule();
						if(rule != null) {
							rule.rule = 3;
							switch (index) {
								case 0:
									rule.days = 3;
									break;
								case 1:
									rule.days = 30;
									break;
								case 2:
									rule.days = 180;
									break;
								case 3:
									rule.days = 365;
									break;
							}
						}
						circleSetting(blogPrivacyInfo);
					}
				});
				break;
			case R.id.lookOtherScopeLayout:
				ChooseListDialog.showChooseListDialog(this, strangerLookScope, strangerLookMeIndex, new OnChooseListListener() {
					@Override
					public void onChoose(int index, String title) {
						// The first two labels send rule 4 with count 3 or 10, the last sends rule
						// 1 with count 0; resetCircleUI maps each back to the same position.
						BlogPrivacyInfo blogPrivacyInfo = BlogPrivacyInfo.build(4);
						BlogRuleInfo rule = blogPrivacyInfo.getRule();
						if(rule != null) {
							switch (index) {
								case 0:
									rule.rule = 4;
									rule.counts = 3;
									break;
								case 1:
									rule.rule = 4;
									rule.counts = 10;
									break;
								case 2:
									rule.rule = 1;
									rule.counts = 0;
									break;
							}
						}
						circleSetting(blogPrivacyInfo);
					}
				});
				break;
		}
	}
	
	/**
	 * EventBus delivers on the main thread, so views are updated directly; only privacy-setting
	 * events carrying a UserPrivacySettingInfo are handled.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onTgEvent(TgEvent tgEvent) {
		switch (tgEvent.event) {
			case EUser_Td_UpdateUserPrivacySettings: {
				if(tgEvent.data != null && tgEvent.data instanceof UserPrivacySettingInfo) {
					UserPrivacySettingInfo info = (UserPrivacySettingInfo)tgEvent.data;
					resetUI(info);
				}
			}
			break;
		}
	}
	
	@Override
	protected boolean isHaveButterKnife() {
		return true;
	}
	
	@Override
	protected boolean isHaveEventBus() {
		return true;
	}

	@Override
	public int initContentView(Bundle savedInstanceState) {
		return R.layout.activity_pricy_and_permission;
	}
	
	@Override
	public int initVariableId() {
		return 3;
	}
}
