/*
 * Maps the app's layout resource ids and root-view tags to the binding classes for those layouts,
 * and lists the binding mappers of the libraries it depends on. A static SparseIntArray turns each
 * R.layout id into a private number from 1 to 161. getDataBinder switches on that number, requires
 * the root view's tag to equal the expected "layout/<name>_0" string, and builds the matching
 * *BindingImpl. getLayoutId works the other way, from that tag string back to the R.layout id,
 * through a HashMap held in a nested class. convertBrIdToString names the six binding variable
 * ids. Every table is filled in a static initializer and is only read after that.
 */
package com.ja.openchat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.databinding.ActivityAccountSecurityBindingImpl;
import com.ja.openchat.databinding.ActivityAddContactBindingImpl;
import com.ja.openchat.databinding.ActivityBlockedUserListBindingImpl;
import com.ja.openchat.databinding.ActivityC2cCallBindingImpl;
import com.ja.openchat.databinding.ActivityChatBindingImpl;
import com.ja.openchat.databinding.ActivityChooseBackgroundBindingImpl;
import com.ja.openchat.databinding.ActivityChooseLocationBindingImpl;
import com.ja.openchat.databinding.ActivityCircleDetailBindingImpl;
import com.ja.openchat.databinding.ActivityCircleHomeBindingImpl;
import com.ja.openchat.databinding.ActivityCircleReplyBindingImpl;
import com.ja.openchat.databinding.ActivityCircleSettingUserListBindingImpl;
import com.ja.openchat.databinding.ActivityCircleTopicBindingImpl;
import com.ja.openchat.databinding.ActivityCircleVerticalBindingImpl;
import com.ja.openchat.databinding.ActivityContactBindingImpl;
import com.ja.openchat.databinding.ActivityContactChatMediaBindingImpl;
import com.ja.openchat.databinding.ActivityContactChatSettingsBindingImpl;
import com.ja.openchat.databinding.ActivityContactChooseBindingImpl;
import com.ja.openchat.databinding.ActivityContactDetailNewBindingImpl;
import com.ja.openchat.databinding.ActivityContactDetailSingleBindingImpl;
import com.ja.openchat.databinding.ActivityEditGroupChatBindingImpl;
import com.ja.openchat.databinding.ActivityEditGroupManagerBindingImpl;
import com.ja.openchat.databinding.ActivityEditUserProfileBindingImpl;
import com.ja.openchat.databinding.ActivityFileDisplayBindingImpl;
import com.ja.openchat.databinding.ActivityForwardBindingImpl;
import com.ja.openchat.databinding.ActivityGroupChatMediaBindingImpl;
import com.ja.openchat.databinding.ActivityGroupChatSettingsNewBindingImpl;
import com.ja.openchat.databinding.ActivityGroupChatSettingsSingleBindingImpl;
import com.ja.openchat.databinding.ActivityGroupContactBindingImpl;
import com.ja.openchat.databinding.ActivityGroupInviteLinkBindingImpl;
import com.ja.openchat.databinding.ActivityGroupManagerBindingImpl;
import com.ja.openchat.databinding.ActivityGroupRestrictedListBindingImpl;
import com.ja.openchat.databinding.ActivityGroupSendBindingImpl;
import com.ja.openchat.databinding.ActivityGroupsMembersChooseBindingImpl;
import com.ja.openchat.databinding.ActivityHistoryChatSearchBindingImpl;
import com.ja.openchat.databinding.ActivityLatestCallBindingImpl;
import com.ja.openchat.databinding.ActivityLocationBindingImpl;
import com.ja.openchat.databinding.ActivityLoginBindingImpl;
import com.ja.openchat.databinding.ActivityLoginByPcBindingImpl;
import com.ja.openchat.databinding.ActivityLoginDevicesBindingImpl;
import com.ja.openchat.databinding.ActivityLogoutDeviceBindingImpl;
import com.ja.openchat.databinding.ActivityLotteryHistoryBindingImpl;
import com.ja.openchat.databinding.ActivityLotterySignInHistoryBindingImpl;
import com.ja.openchat.databinding.ActivityMainBindingImpl;
import com.ja.openchat.databinding.ActivityMemoryDosageBindingImpl;
import com.ja.openchat.databinding.ActivityMmPreviewBindingImpl;
import com.ja.openchat.databinding.ActivityMmPreviewCircleBindingImpl;
import com.ja.openchat.databinding.ActivityModifyFieldBindingImpl;
import com.ja.openchat.databinding.ActivityMoreMemberBindingImpl;
import com.ja.openchat.databinding.ActivityNewsDetailBindingImpl;
import com.ja.openchat.databinding.ActivityNewsListBindingImpl;
import com.ja.openchat.databinding.ActivityPostCircleBindingImpl;
import com.ja.openchat.databinding.ActivityPostRedPacketBindingImpl;
import com.ja.openchat.databinding.ActivityPricyAndPermissionBindingImpl;
import com.ja.openchat.databinding.ActivityPublicChatSearchBindingImpl;
import com.ja.openchat.databinding.ActivityRedPacketDetailBindingImpl;
import com.ja.openchat.databinding.ActivityRedPacketRecordBindingImpl;
import com.ja.openchat.databinding.ActivityRemoveCircleSettingUsersBindingImpl;
import com.ja.openchat.databinding.ActivityReportBindingImpl;
import com.ja.openchat.databinding.ActivityScanBindingImpl;
import com.ja.openchat.databinding.ActivitySettingBackgoundBindingImpl;
import com.ja.openchat.databinding.ActivityShowLocationBindingImpl;
import com.ja.openchat.databinding.ActivitySignInBindingImpl;
import com.ja.openchat.databinding.ActivitySplashBindingImpl;
import com.ja.openchat.databinding.ActivityTransferMoneyBindingImpl;
import com.ja.openchat.databinding.ActivityTransferMoneyDetailBindingImpl;
import com.ja.openchat.databinding.ActivityUseMobileNetworkBindingImpl;
import com.ja.openchat.databinding.ActivityUserTagsBindingImpl;
import com.ja.openchat.databinding.ActivityWhoLookBindingImpl;
import com.ja.openchat.databinding.DialogGroupSendViewBindingImpl;
import com.ja.openchat.databinding.DynamicDetailsHeadViewBindingImpl;
import com.ja.openchat.databinding.FragmentAboutBindingImpl;
import com.ja.openchat.databinding.FragmentAddContactBindingImpl;
import com.ja.openchat.databinding.FragmentBankCardEditBindingImpl;
import com.ja.openchat.databinding.FragmentBankCardListBindingImpl;
import com.ja.openchat.databinding.FragmentBasePagerBindingImpl;
import com.ja.openchat.databinding.FragmentBasePagerGoChatCircleBindingImpl;
import com.ja.openchat.databinding.FragmentBasePagerNearbyBindingImpl;
import com.ja.openchat.databinding.FragmentChatSearchPageBindingImpl;
import com.ja.openchat.databinding.FragmentCollectionRecordBindingImpl;
import com.ja.openchat.databinding.FragmentCommonSetBindingImpl;
import com.ja.openchat.databinding.FragmentContactBindingImpl;
import com.ja.openchat.databinding.FragmentContactDetailListBindingImpl;
import com.ja.openchat.databinding.FragmentContactListBindingImpl;
import com.ja.openchat.databinding.FragmentContactNewBindingImpl;
import com.ja.openchat.databinding.FragmentDataStorageBindingImpl;
import com.ja.openchat.databinding.FragmentDynamicDetailsBindingImpl;
import com.ja.openchat.databinding.FragmentEditUserHomePageBindingImpl;
import com.ja.openchat.databinding.FragmentExploreBindingImpl;
import com.ja.openchat.databinding.FragmentExpressionStoreBindingImpl;
import com.ja.openchat.databinding.FragmentExpressionStoreDetailBindingImpl;
import com.ja.openchat.databinding.FragmentFoundBindingImpl;
import com.ja.openchat.databinding.FragmentGoChatCircleHotBindingImpl;
import com.ja.openchat.databinding.FragmentGroupListBindingImpl;
import com.ja.openchat.databinding.FragmentGroupListChildBindingImpl;
import com.ja.openchat.databinding.FragmentListBindingImpl;
import com.ja.openchat.databinding.FragmentLoginByPhoneBindingImpl;
import com.ja.openchat.databinding.FragmentLoginPasswordBindingImpl;
import com.ja.openchat.databinding.FragmentLoginPhoneCodeBindingImpl;
import com.ja.openchat.databinding.FragmentLotteryBindingImpl;
import com.ja.openchat.databinding.FragmentMeBindingImpl;
import com.ja.openchat.databinding.FragmentMessageBindingImpl;
import com.ja.openchat.databinding.FragmentMobileContactHomeBindingImpl;
import com.ja.openchat.databinding.FragmentMyAlbumBindingImpl;
import com.ja.openchat.databinding.FragmentMyFollowBindingImpl;
import com.ja.openchat.databinding.FragmentMyFollowPagerBindingImpl;
import com.ja.openchat.databinding.FragmentNearbyBindingImpl;
import com.ja.openchat.databinding.FragmentNotificationSoundSetBindingImpl;
import com.ja.openchat.databinding.FragmentOpenchatCirclePublishBindingImpl;
import com.ja.openchat.databinding.FragmentPaymentReceivedCodeBindingImpl;
import com.ja.openchat.databinding.FragmentPersonalDataBindingImpl;
import com.ja.openchat.databinding.FragmentPersonalInformationBindingImpl;
import com.ja.openchat.databinding.FragmentPhoneCodeBindingImpl;
import com.ja.openchat.databinding.FragmentPublicChatSearchBindingImpl;
import com.ja.openchat.databinding.FragmentQrCodeBindingImpl;
import com.ja.openchat.databinding.FragmentRealNameBindingImpl;
import com.ja.openchat.databinding.FragmentReceivedCodeBindingImpl;
import com.ja.openchat.databinding.FragmentRechargeBindingImpl;
import com.ja.openchat.databinding.FragmentRechargeSuccessBindingImpl;
import com.ja.openchat.databinding.FragmentRecordBindingImpl;
import com.ja.openchat.databinding.FragmentRedPacketRecordBindingImpl;
import com.ja.openchat.databinding.FragmentRegisterBindingImpl;
import com.ja.openchat.databinding.FragmentSayHelloBindingImpl;
import com.ja.openchat.databinding.FragmentSetAliWechatPayAccountBindingImpl;
import com.ja.openchat.databinding.FragmentSetBankCardAccountBindingImpl;
import com.ja.openchat.databinding.FragmentSetBindingImpl;
import com.ja.openchat.databinding.FragmentSetNickNameBindingImpl;
import com.ja.openchat.databinding.FragmentSetPayPwdBindingImpl;
import com.ja.openchat.databinding.FragmentSetPayPwdByPhoneCodeBindingImpl;
import com.ja.openchat.databinding.FragmentSetPayPwdConfirmBindingImpl;
import com.ja.openchat.databinding.FragmentSetPayPwdOldBindingImpl;
import com.ja.openchat.databinding.FragmentSetPwdBindingImpl;
import com.ja.openchat.databinding.FragmentSetPwdSuccessBindingImpl;
import com.ja.openchat.databinding.FragmentSignInBindingImpl;
import com.ja.openchat.databinding.FragmentToolbarBindingImpl;
import com.ja.openchat.databinding.FragmentTransactionRecordBindingImpl;
import com.ja.openchat.databinding.FragmentWalletBindingImpl;
import com.ja.openchat.databinding.FragmentWithdrawalAccountBindingImpl;
import com.ja.openchat.databinding.FragmentWithdrawalBindingImpl;
import com.ja.openchat.databinding.ItemExpressionStoreBindingImpl;
import com.ja.openchat.databinding.ItemExpressionStoreDetailBindingImpl;
import com.ja.openchat.databinding.ItemGoChatCircleHotBindingImpl;
import com.ja.openchat.databinding.ItemMultiCollectionRecordBottomBindingImpl;
import com.ja.openchat.databinding.ItemMultiCollectionRecordMiddleBindingImpl;
import com.ja.openchat.databinding.ItemMultiCollectionRecordMonthBindingImpl;
import com.ja.openchat.databinding.ItemMultiCollectionRecordTopBindingImpl;
import com.ja.openchat.databinding.ItemMultiEmptyBindingImpl;
import com.ja.openchat.databinding.ItemMultiEmptyWrapBindingImpl;
import com.ja.openchat.databinding.ItemMultiFoundBindingImpl;
import com.ja.openchat.databinding.ItemMultiMyImageAddAtBindingImpl;
import com.ja.openchat.databinding.ItemMultiMyImageAddBindingImpl;
import com.ja.openchat.databinding.ItemMultiMyImagePublishAtBindingImpl;
import com.ja.openchat.databinding.ItemMultiMyImagePublishBindingImpl;
import com.ja.openchat.databinding.ItemMultiRedpacketRecordMiddleBindingImpl;
import com.ja.openchat.databinding.ItemMultiRedpacketRecordTopBindingImpl;
import com.ja.openchat.databinding.ItemMyAlbumBindingImpl;
import com.ja.openchat.databinding.ItemMyFollowBindingImpl;
import com.ja.openchat.databinding.ItemNearbyBindingImpl;
import com.ja.openchat.databinding.ItemPersonInformationBindingImpl;
import com.ja.openchat.databinding.LayoutHistorySearchBindingImpl;
import com.ja.openchat.databinding.ToolbarBindingImpl;
import com.ja.openchat.databinding.TopnavigationbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data binding library's DataBinderMapper that keeps no instance state, so every
 * instance answers from the same static tables. Each layout appears in five places that must
 * agree: an import, a LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a switch case and a
 * put into InnerLayoutIdLookup. If a lookup put or a case is left out, that layout looks unknown
 * here: getDataBinder returns null, or getLayoutId returns 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Private layout numbers start at 1, not 0. SparseIntArray.get returns 0 for a missing key,
     * and getDataBinder treats 0 as "not one of ours", so a constant equal to 0 would make its
     * layout unreachable.
     */
    private static final int LAYOUT_ACTIVITYACCOUNTSECURITY = 1;

    /**
     * Numbers rise by one in the alphabetical order of the layout names, so each value is also the
     * layout's position in the list. The switch only needs the values to be distinct; it does not
     * rely on this order.
     */
    private static final int LAYOUT_ACTIVITYADDCONTACT = 2;

    /**
     * Values need not be contiguous for the lookups to work. Keeping them 1 to 161 makes the size
     * hint of 161 given to both lookup tables equal to the entry count.
     */
    private static final int LAYOUT_ACTIVITYBLOCKEDUSERLIST = 3;

    /**
     * The constant name drops the underscores of the layout name, so activity_c2c_call becomes
     * ACTIVITYC2CCALL. The case body still checks the underscored tag
     * "layout/activity_c2c_call_0", so only the value of the constant ties it to the layout.
     */
    private static final int LAYOUT_ACTIVITYC2CCALL = 4;

    /**
     * Traced example: R.layout.activity_chat is stored against 5. A getDataBinder call with that
     * resource id therefore reaches case 5 and requires the tag "layout/activity_chat_0".
     */
    private static final int LAYOUT_ACTIVITYCHAT = 5;

    private static final int LAYOUT_ACTIVITYCHOOSEBACKGROUND = 6;

    private static final int LAYOUT_ACTIVITYCHOOSELOCATION = 7;

    /**
     * Each constant is used in exactly two places: once as a value in the static block and once as
     * a case label. Renaming one means changing both, but the numbers themselves never leave this
     * class.
     */
    private static final int LAYOUT_ACTIVITYCIRCLEDETAIL = 8;

    private static final int LAYOUT_ACTIVITYCIRCLEHOME = 9;

    private static final int LAYOUT_ACTIVITYCIRCLEREPLY = 10;

    private static final int LAYOUT_ACTIVITYCIRCLESETTINGUSERLIST = 11;

    private static final int LAYOUT_ACTIVITYCIRCLETOPIC = 12;

    private static final int LAYOUT_ACTIVITYCIRCLEVERTICAL = 13;

    /**
     * activity_contact gets 14 and the longer names that start with the same text get 15 to 19.
     * Shared prefixes have no effect on the numbering, because each name is its own entry.
     */
    private static final int LAYOUT_ACTIVITYCONTACT = 14;

    private static final int LAYOUT_ACTIVITYCONTACTCHATMEDIA = 15;

    private static final int LAYOUT_ACTIVITYCONTACTCHATSETTINGS = 16;

    private static final int LAYOUT_ACTIVITYCONTACTCHOOSE = 17;

    private static final int LAYOUT_ACTIVITYCONTACTDETAILNEW = 18;

    private static final int LAYOUT_ACTIVITYCONTACTDETAILSINGLE = 19;

    private static final int LAYOUT_ACTIVITYEDITGROUPCHAT = 20;

    /**
     * Numbers are private to this class and are unrelated to the R.layout values, which are
     * resource ids. R.layout ids are used only as keys of INTERNAL_LAYOUT_ID_LOOKUP and as values
     * of InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYEDITGROUPMANAGER = 21;

    private static final int LAYOUT_ACTIVITYEDITUSERPROFILE = 22;

    private static final int LAYOUT_ACTIVITYFILEDISPLAY = 23;

    private static final int LAYOUT_ACTIVITYFORWARD = 24;

    private static final int LAYOUT_ACTIVITYGROUPCHATMEDIA = 25;

    private static final int LAYOUT_ACTIVITYGROUPCHATSETTINGSNEW = 26;

    private static final int LAYOUT_ACTIVITYGROUPCHATSETTINGSSINGLE = 27;

    private static final int LAYOUT_ACTIVITYGROUPCONTACT = 28;

    private static final int LAYOUT_ACTIVITYGROUPINVITELINK = 29;

    private static final int LAYOUT_ACTIVITYGROUPMANAGER = 30;

    private static final int LAYOUT_ACTIVITYGROUPRESTRICTEDLIST = 31;

    private static final int LAYOUT_ACTIVITYGROUPSEND = 32;

    /**
     * Spelled with "GROUPS" because the layout is activity_groups_members_choose. The neighbouring
     * group layouts use the singular "group", and each spelling is matched only against its own
     * tag.
     */
    private static final int LAYOUT_ACTIVITYGROUPSMEMBERSCHOOSE = 33;

    private static final int LAYOUT_ACTIVITYHISTORYCHATSEARCH = 34;

    private static final int LAYOUT_ACTIVITYLATESTCALL = 35;

    private static final int LAYOUT_ACTIVITYLOCATION = 36;

    private static final int LAYOUT_ACTIVITYLOGIN = 37;

    private static final int LAYOUT_ACTIVITYLOGINBYPC = 38;

    private static final int LAYOUT_ACTIVITYLOGINDEVICES = 39;

    private static final int LAYOUT_ACTIVITYLOGOUTDEVICE = 40;

    private static final int LAYOUT_ACTIVITYLOTTERYHISTORY = 41;

    private static final int LAYOUT_ACTIVITYLOTTERYSIGNINHISTORY = 42;

    /**
     * Like every LAYOUT_ value, 43 is used as a switch label, so it must stay a compile-time
     * constant. A non-final or computed field here would stop the switch in getDataBinder from
     * compiling.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 43;

    private static final int LAYOUT_ACTIVITYMEMORYDOSAGE = 44;

    private static final int LAYOUT_ACTIVITYMMPREVIEW = 45;

    private static final int LAYOUT_ACTIVITYMMPREVIEWCIRCLE = 46;

    private static final int LAYOUT_ACTIVITYMODIFYFIELD = 47;

    private static final int LAYOUT_ACTIVITYMOREMEMBER = 48;

    private static final int LAYOUT_ACTIVITYNEWSDETAIL = 49;

    private static final int LAYOUT_ACTIVITYNEWSLIST = 50;

    /**
     * The post_ layouts (51, 52) and the red_packet layouts (55, 56) each hold their own number.
     * The switch compares numbers only, never the text of these names.
     */
    private static final int LAYOUT_ACTIVITYPOSTCIRCLE = 51;

    private static final int LAYOUT_ACTIVITYPOSTREDPACKET = 52;

    private static final int LAYOUT_ACTIVITYPRICYANDPERMISSION = 53;

    private static final int LAYOUT_ACTIVITYPUBLICCHATSEARCH = 54;

    private static final int LAYOUT_ACTIVITYREDPACKETDETAIL = 55;

    private static final int LAYOUT_ACTIVITYREDPACKETRECORD = 56;

    private static final int LAYOUT_ACTIVITYREMOVECIRCLESETTINGUSERS = 57;

    private static final int LAYOUT_ACTIVITYREPORT = 58;

    private static final int LAYOUT_ACTIVITYSCAN = 59;

    /**
     * "BACKGOUND" follows the layout name activity_setting_backgound. The R.layout field and the
     * tag string use that same spelling, so changing the spelling in only one of them breaks the
     * tag comparison for this layout.
     */
    private static final int LAYOUT_ACTIVITYSETTINGBACKGOUND = 60;

    private static final int LAYOUT_ACTIVITYSHOWLOCATION = 61;

    private static final int LAYOUT_ACTIVITYSIGNIN = 62;

    private static final int LAYOUT_ACTIVITYSPLASH = 63;

    private static final int LAYOUT_ACTIVITYTRANSFERMONEY = 64;

    private static final int LAYOUT_ACTIVITYTRANSFERMONEYDETAIL = 65;

    private static final int LAYOUT_ACTIVITYUSEMOBILENETWORK = 66;

    private static final int LAYOUT_ACTIVITYUSERTAGS = 67;

    /**
     * Last layout whose name begins with activity_. The numbering continues without a gap, so the
     * dialog layout after it takes 69.
     */
    private static final int LAYOUT_ACTIVITYWHOLOOK = 68;

    /**
     * Dialog, header, item and toolbar layouts go through the same mapping as activity and
     * fragment layouts. Each is bound by the same tag check; no kind of layout is handled
     * differently.
     */
    private static final int LAYOUT_DIALOGGROUPSENDVIEW = 69;

    private static final int LAYOUT_DYNAMICDETAILSHEADVIEW = 70;

    /**
     * First fragment_ layout. Fragment layouts occupy 71 to 138, a block of 68 numbers in name
     * order.
     */
    private static final int LAYOUT_FRAGMENTABOUT = 71;

    private static final int LAYOUT_FRAGMENTADDCONTACT = 72;

    private static final int LAYOUT_FRAGMENTBANKCARDEDIT = 73;

    private static final int LAYOUT_FRAGMENTBANKCARDLIST = 74;

    private static final int LAYOUT_FRAGMENTBASEPAGER = 75;

    private static final int LAYOUT_FRAGMENTBASEPAGERGOCHATCIRCLE = 76;

    /**
     * The three base_pager layouts take 75, 76 and 77. fragment_base_pager sorts first because it
     * is a prefix of the other two.
     */
    private static final int LAYOUT_FRAGMENTBASEPAGERNEARBY = 77;

    private static final int LAYOUT_FRAGMENTCHATSEARCHPAGE = 78;

    private static final int LAYOUT_FRAGMENTCOLLECTIONRECORD = 79;

    private static final int LAYOUT_FRAGMENTCOMMONSET = 80;

    private static final int LAYOUT_FRAGMENTCONTACT = 81;

    private static final int LAYOUT_FRAGMENTCONTACTDETAILLIST = 82;

    private static final int LAYOUT_FRAGMENTCONTACTLIST = 83;

    private static final int LAYOUT_FRAGMENTCONTACTNEW = 84;

    private static final int LAYOUT_FRAGMENTDATASTORAGE = 85;

    /**
     * The fragment_ layouts sort alphabetically with no grouping by screen, so the numbers carry
     * no meaning beyond their order.
     */
    private static final int LAYOUT_FRAGMENTDYNAMICDETAILS = 86;

    private static final int LAYOUT_FRAGMENTEDITUSERHOMEPAGE = 87;

    private static final int LAYOUT_FRAGMENTEXPLORE = 88;

    private static final int LAYOUT_FRAGMENTEXPRESSIONSTORE = 89;

    private static final int LAYOUT_FRAGMENTEXPRESSIONSTOREDETAIL = 90;

    private static final int LAYOUT_FRAGMENTFOUND = 91;

    private static final int LAYOUT_FRAGMENTGOCHATCIRCLEHOT = 92;

    private static final int LAYOUT_FRAGMENTGROUPLIST = 93;

    private static final int LAYOUT_FRAGMENTGROUPLISTCHILD = 94;

    private static final int LAYOUT_FRAGMENTLIST = 95;

    private static final int LAYOUT_FRAGMENTLOGINBYPHONE = 96;

    private static final int LAYOUT_FRAGMENTLOGINPASSWORD = 97;

    private static final int LAYOUT_FRAGMENTLOGINPHONECODE = 98;

    private static final int LAYOUT_FRAGMENTLOTTERY = 99;

    /**
     * fragment_me is the hundredth layout. Numbers of three digits are handled the same way as
     * smaller ones, since SparseIntArray stores plain ints.
     */
    private static final int LAYOUT_FRAGMENTME = 100;

    private static final int LAYOUT_FRAGMENTMESSAGE = 101;

    private static final int LAYOUT_FRAGMENTMOBILECONTACTHOME = 102;

    private static final int LAYOUT_FRAGMENTMYALBUM = 103;

    private static final int LAYOUT_FRAGMENTMYFOLLOW = 104;

    private static final int LAYOUT_FRAGMENTMYFOLLOWPAGER = 105;

    private static final int LAYOUT_FRAGMENTNEARBY = 106;

    /**
     * The capital letters in each constant name carry no information the code reads; only the
     * value 107 links it to R.layout.fragment_notification_sound_set and its tag.
     */
    private static final int LAYOUT_FRAGMENTNOTIFICATIONSOUNDSET = 107;

    private static final int LAYOUT_FRAGMENTOPENCHATCIRCLEPUBLISH = 108;

    private static final int LAYOUT_FRAGMENTPAYMENTRECEIVEDCODE = 109;

    private static final int LAYOUT_FRAGMENTPERSONALDATA = 110;

    private static final int LAYOUT_FRAGMENTPERSONALINFORMATION = 111;

    private static final int LAYOUT_FRAGMENTPHONECODE = 112;

    private static final int LAYOUT_FRAGMENTPUBLICCHATSEARCH = 113;

    private static final int LAYOUT_FRAGMENTQRCODE = 114;

    private static final int LAYOUT_FRAGMENTREALNAME = 115;

    private static final int LAYOUT_FRAGMENTRECEIVEDCODE = 116;

    /**
     * fragment_recharge (117) and fragment_recharge_success (118) are separate layouts with
     * separate bindings. The success layout's longer name sorts right after the shorter one.
     */
    private static final int LAYOUT_FRAGMENTRECHARGE = 117;

    private static final int LAYOUT_FRAGMENTRECHARGESUCCESS = 118;

    private static final int LAYOUT_FRAGMENTRECORD = 119;

    private static final int LAYOUT_FRAGMENTREDPACKETRECORD = 120;

    private static final int LAYOUT_FRAGMENTREGISTER = 121;

    private static final int LAYOUT_FRAGMENTSAYHELLO = 122;

    /**
     * fragment_set sorts before fragment_set_ali_wechat_pay_account and the other fragment_set_
     * names, so it takes 123 and they follow. Whole-string tag comparison keeps
     * "layout/fragment_set_0" apart from "layout/fragment_set_pwd_0".
     */
    private static final int LAYOUT_FRAGMENTSET = 123;

    private static final int LAYOUT_FRAGMENTSETALIWECHATPAYACCOUNT = 124;

    private static final int LAYOUT_FRAGMENTSETBANKCARDACCOUNT = 125;

    private static final int LAYOUT_FRAGMENTSETNICKNAME = 126;

    private static final int LAYOUT_FRAGMENTSETPAYPWD = 127;

    private static final int LAYOUT_FRAGMENTSETPAYPWDBYPHONECODE = 128;

    private static final int LAYOUT_FRAGMENTSETPAYPWDCONFIRM = 129;

    /**
     * The four set_pay_pwd layouts hold 127 to 130. Each one needs its own tag, and a view from
     * one cannot be bound through another's number.
     */
    private static final int LAYOUT_FRAGMENTSETPAYPWDOLD = 130;

    private static final int LAYOUT_FRAGMENTSETPWD = 131;

    private static final int LAYOUT_FRAGMENTSETPWDSUCCESS = 132;

    private static final int LAYOUT_FRAGMENTSIGNIN = 133;

    private static final int LAYOUT_FRAGMENTTOOLBAR = 134;

    /**
     * fragment_transaction_record is separate from fragment_record (119) and
     * fragment_red_packet_record (120). The word "record" alone links none of them.
     */
    private static final int LAYOUT_FRAGMENTTRANSACTIONRECORD = 135;

    private static final int LAYOUT_FRAGMENTWALLET = 136;

    private static final int LAYOUT_FRAGMENTWITHDRAWAL = 137;

    private static final int LAYOUT_FRAGMENTWITHDRAWALACCOUNT = 138;

    /**
     * Layouts whose names begin with item_ take 139 to 158. They are bound one root view at a time
     * through the same single-view getDataBinder as the screens.
     */
    private static final int LAYOUT_ITEMEXPRESSIONSTORE = 139;

    private static final int LAYOUT_ITEMEXPRESSIONSTOREDETAIL = 140;

    private static final int LAYOUT_ITEMGOCHATCIRCLEHOT = 141;

    /**
     * The four collection_record item layouts are numbered bottom, middle, month, top (142 to
     * 145). That is the alphabetical order of the names, not any display order.
     */
    private static final int LAYOUT_ITEMMULTICOLLECTIONRECORDBOTTOM = 142;

    private static final int LAYOUT_ITEMMULTICOLLECTIONRECORDMIDDLE = 143;

    private static final int LAYOUT_ITEMMULTICOLLECTIONRECORDMONTH = 144;

    private static final int LAYOUT_ITEMMULTICOLLECTIONRECORDTOP = 145;

    private static final int LAYOUT_ITEMMULTIEMPTY = 146;

    private static final int LAYOUT_ITEMMULTIEMPTYWRAP = 147;

    private static final int LAYOUT_ITEMMULTIFOUND = 148;

    /**
     * The imports list ...AddAt before ...Add. The numbering, though, follows the layout names,
     * where item_multi_my_image_add sorts before item_multi_my_image_add_at; only the values
     * matter.
     */
    private static final int LAYOUT_ITEMMULTIMYIMAGEADD = 149;

    private static final int LAYOUT_ITEMMULTIMYIMAGEADDAT = 150;

    private static final int LAYOUT_ITEMMULTIMYIMAGEPUBLISH = 151;

    private static final int LAYOUT_ITEMMULTIMYIMAGEPUBLISHAT = 152;

    /**
     * Written "redpacket" with no underscore, unlike the activity_red_packet_ and
     * fragment_red_packet_ layouts. The tag checked for 153 keeps this spelling.
     */
    private static final int LAYOUT_ITEMMULTIREDPACKETRECORDMIDDLE = 153;

    private static final int LAYOUT_ITEMMULTIREDPACKETRECORDTOP = 154;

    private static final int LAYOUT_ITEMMYALBUM = 155;

    private static final int LAYOUT_ITEMMYFOLLOW = 156;

    private static final int LAYOUT_ITEMNEARBY = 157;

    private static final int LAYOUT_ITEMPERSONINFORMATION = 158;

    /**
     * The layout name itself begins with "layout_", so its tag reads
     * "layout/layout_history_search_0". The first "layout/" is the fixed tag prefix.
     */
    private static final int LAYOUT_LAYOUTHISTORYSEARCH = 159;

    /**
     * R.layout.toolbar (160) and R.layout.fragment_toolbar (134) are different resources with
     * different numbers, so the two never share a case.
     */
    private static final int LAYOUT_TOOLBAR = 160;

    /**
     * Highest value, equal to the number of layouts and to the size hints of both lookup tables. A
     * new layout would take 162, and both hints would then be one short; that only costs a resize.
     */
    private static final int LAYOUT_TOPNAVIGATIONBAR = 161;

    /**
     * Maps R.layout resource ids to the private numbers above. SparseIntArray stores int keys and
     * values without boxing and returns 0 for an id that was never put, which is why no constant
     * is 0. The static block below fills it, and nothing in this class writes to it afterwards.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(161);

    static {
        // The static block runs once, when the class is initialised, before any method of the
        // class can run. getDataBinder therefore always sees all 161 entries.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_security, LAYOUT_ACTIVITYACCOUNTSECURITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_contact, LAYOUT_ACTIVITYADDCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blocked_user_list, LAYOUT_ACTIVITYBLOCKEDUSERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_c2c_call, LAYOUT_ACTIVITYC2CCALL);
        // Traced example: put(R.layout.activity_chat, 5) means a later get(R.layout.activity_chat)
        // returns 5. A get on a resource id that was never put returns 0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_background, LAYOUT_ACTIVITYCHOOSEBACKGROUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_location, LAYOUT_ACTIVITYCHOOSELOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_circle_detail, LAYOUT_ACTIVITYCIRCLEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_circle_home, LAYOUT_ACTIVITYCIRCLEHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_circle_reply, LAYOUT_ACTIVITYCIRCLEREPLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_circle_setting_user_list, LAYOUT_ACTIVITYCIRCLESETTINGUSERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_circle_topic, LAYOUT_ACTIVITYCIRCLETOPIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_circle_vertical, LAYOUT_ACTIVITYCIRCLEVERTICAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_chat_media, LAYOUT_ACTIVITYCONTACTCHATMEDIA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_chat_settings, LAYOUT_ACTIVITYCONTACTCHATSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_choose, LAYOUT_ACTIVITYCONTACTCHOOSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_detail_new, LAYOUT_ACTIVITYCONTACTDETAILNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_detail_single, LAYOUT_ACTIVITYCONTACTDETAILSINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_group_chat, LAYOUT_ACTIVITYEDITGROUPCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_group_manager, LAYOUT_ACTIVITYEDITGROUPMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_user_profile, LAYOUT_ACTIVITYEDITUSERPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_display, LAYOUT_ACTIVITYFILEDISPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forward, LAYOUT_ACTIVITYFORWARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_chat_media, LAYOUT_ACTIVITYGROUPCHATMEDIA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_chat_settings_new, LAYOUT_ACTIVITYGROUPCHATSETTINGSNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_chat_settings_single, LAYOUT_ACTIVITYGROUPCHATSETTINGSSINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_contact, LAYOUT_ACTIVITYGROUPCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_invite_link, LAYOUT_ACTIVITYGROUPINVITELINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_manager, LAYOUT_ACTIVITYGROUPMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_restricted_list, LAYOUT_ACTIVITYGROUPRESTRICTEDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_send, LAYOUT_ACTIVITYGROUPSEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_groups_members_choose, LAYOUT_ACTIVITYGROUPSMEMBERSCHOOSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history_chat_search, LAYOUT_ACTIVITYHISTORYCHATSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_latest_call, LAYOUT_ACTIVITYLATESTCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location, LAYOUT_ACTIVITYLOCATION);
        // Each resource id is put once. If two puts used the same R.layout key, the second would
        // overwrite the first, and the layout whose entry was lost would become unreachable from
        // getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_by_pc, LAYOUT_ACTIVITYLOGINBYPC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_devices, LAYOUT_ACTIVITYLOGINDEVICES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logout_device, LAYOUT_ACTIVITYLOGOUTDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottery_history, LAYOUT_ACTIVITYLOTTERYHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottery_sign_in_history, LAYOUT_ACTIVITYLOTTERYSIGNINHISTORY);
        // The order of the puts has no effect on lookups, since SparseIntArray keeps its keys
        // sorted itself. Following the name order only keeps the entries easy to compare with the
        // constants and the cases.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_memory_dosage, LAYOUT_ACTIVITYMEMORYDOSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mm_preview, LAYOUT_ACTIVITYMMPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mm_preview_circle, LAYOUT_ACTIVITYMMPREVIEWCIRCLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_field, LAYOUT_ACTIVITYMODIFYFIELD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_member, LAYOUT_ACTIVITYMOREMEMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_detail, LAYOUT_ACTIVITYNEWSDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_list, LAYOUT_ACTIVITYNEWSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_post_circle, LAYOUT_ACTIVITYPOSTCIRCLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_post_red_packet, LAYOUT_ACTIVITYPOSTREDPACKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pricy_and_permission, LAYOUT_ACTIVITYPRICYANDPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_public_chat_search, LAYOUT_ACTIVITYPUBLICCHATSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_red_packet_detail, LAYOUT_ACTIVITYREDPACKETDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_red_packet_record, LAYOUT_ACTIVITYREDPACKETRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remove_circle_setting_users, LAYOUT_ACTIVITYREMOVECIRCLESETTINGUSERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_backgound, LAYOUT_ACTIVITYSETTINGBACKGOUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_location, LAYOUT_ACTIVITYSHOWLOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_in, LAYOUT_ACTIVITYSIGNIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transfer_money, LAYOUT_ACTIVITYTRANSFERMONEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transfer_money_detail, LAYOUT_ACTIVITYTRANSFERMONEYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_use_mobile_network, LAYOUT_ACTIVITYUSEMOBILENETWORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_tags, LAYOUT_ACTIVITYUSERTAGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_who_look, LAYOUT_ACTIVITYWHOLOOK);
        // The key is the resource id, not the name, so getDataBinder finds this dialog layout only
        // when called with R.layout.dialog_group_send_view.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_group_send_view, LAYOUT_DIALOGGROUPSENDVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_details_head_view, LAYOUT_DYNAMICDETAILSHEADVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_contact, LAYOUT_FRAGMENTADDCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bank_card_edit, LAYOUT_FRAGMENTBANKCARDEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bank_card_list, LAYOUT_FRAGMENTBANKCARDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_pager, LAYOUT_FRAGMENTBASEPAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_pager_go_chat_circle, LAYOUT_FRAGMENTBASEPAGERGOCHATCIRCLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_pager_nearby, LAYOUT_FRAGMENTBASEPAGERNEARBY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_search_page, LAYOUT_FRAGMENTCHATSEARCHPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection_record, LAYOUT_FRAGMENTCOLLECTIONRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_set, LAYOUT_FRAGMENTCOMMONSET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_detail_list, LAYOUT_FRAGMENTCONTACTDETAILLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_list, LAYOUT_FRAGMENTCONTACTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_new, LAYOUT_FRAGMENTCONTACTNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data_storage, LAYOUT_FRAGMENTDATASTORAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_details, LAYOUT_FRAGMENTDYNAMICDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_user_home_page, LAYOUT_FRAGMENTEDITUSERHOMEPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_explore, LAYOUT_FRAGMENTEXPLORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expression_store, LAYOUT_FRAGMENTEXPRESSIONSTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expression_store_detail, LAYOUT_FRAGMENTEXPRESSIONSTOREDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_found, LAYOUT_FRAGMENTFOUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_go_chat_circle_hot, LAYOUT_FRAGMENTGOCHATCIRCLEHOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_list, LAYOUT_FRAGMENTGROUPLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_list_child, LAYOUT_FRAGMENTGROUPLISTCHILD);
        // fragment_list maps to 95. A call with any other fragment resource id lands on that
        // layout's own number, never on 95.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list, LAYOUT_FRAGMENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_by_phone, LAYOUT_FRAGMENTLOGINBYPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_password, LAYOUT_FRAGMENTLOGINPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_phone_code, LAYOUT_FRAGMENTLOGINPHONECODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lottery, LAYOUT_FRAGMENTLOTTERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_contact_home, LAYOUT_FRAGMENTMOBILECONTACTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_album, LAYOUT_FRAGMENTMYALBUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_follow, LAYOUT_FRAGMENTMYFOLLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_follow_pager, LAYOUT_FRAGMENTMYFOLLOWPAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nearby, LAYOUT_FRAGMENTNEARBY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_sound_set, LAYOUT_FRAGMENTNOTIFICATIONSOUNDSET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_openchat_circle_publish, LAYOUT_FRAGMENTOPENCHATCIRCLEPUBLISH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_received_code, LAYOUT_FRAGMENTPAYMENTRECEIVEDCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_data, LAYOUT_FRAGMENTPERSONALDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_information, LAYOUT_FRAGMENTPERSONALINFORMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_code, LAYOUT_FRAGMENTPHONECODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_public_chat_search, LAYOUT_FRAGMENTPUBLICCHATSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr_code, LAYOUT_FRAGMENTQRCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_real_name, LAYOUT_FRAGMENTREALNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_received_code, LAYOUT_FRAGMENTRECEIVEDCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recharge, LAYOUT_FRAGMENTRECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recharge_success, LAYOUT_FRAGMENTRECHARGESUCCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record, LAYOUT_FRAGMENTRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_red_packet_record, LAYOUT_FRAGMENTREDPACKETRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_say_hello, LAYOUT_FRAGMENTSAYHELLO);
        // fragment_set maps to 123. The fragment_set_ layouts on the following lines get their own
        // keys and numbers.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set, LAYOUT_FRAGMENTSET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_ali_wechat_pay_account, LAYOUT_FRAGMENTSETALIWECHATPAYACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_bank_card_account, LAYOUT_FRAGMENTSETBANKCARDACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_nick_name, LAYOUT_FRAGMENTSETNICKNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_pay_pwd, LAYOUT_FRAGMENTSETPAYPWD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_pay_pwd_by_phone_code, LAYOUT_FRAGMENTSETPAYPWDBYPHONECODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_pay_pwd_confirm, LAYOUT_FRAGMENTSETPAYPWDCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_pay_pwd_old, LAYOUT_FRAGMENTSETPAYPWDOLD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_pwd, LAYOUT_FRAGMENTSETPWD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_pwd_success, LAYOUT_FRAGMENTSETPWDSUCCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_in, LAYOUT_FRAGMENTSIGNIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toolbar, LAYOUT_FRAGMENTTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction_record, LAYOUT_FRAGMENTTRANSACTIONRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdrawal, LAYOUT_FRAGMENTWITHDRAWAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdrawal_account, LAYOUT_FRAGMENTWITHDRAWALACCOUNT);
        // First item layout in the table. Item layouts are looked up exactly like screens, by the
        // resource id passed to getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_expression_store, LAYOUT_ITEMEXPRESSIONSTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_expression_store_detail, LAYOUT_ITEMEXPRESSIONSTOREDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_go_chat_circle_hot, LAYOUT_ITEMGOCHATCIRCLEHOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_collection_record_bottom, LAYOUT_ITEMMULTICOLLECTIONRECORDBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_collection_record_middle, LAYOUT_ITEMMULTICOLLECTIONRECORDMIDDLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_collection_record_month, LAYOUT_ITEMMULTICOLLECTIONRECORDMONTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_collection_record_top, LAYOUT_ITEMMULTICOLLECTIONRECORDTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_empty, LAYOUT_ITEMMULTIEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_empty_wrap, LAYOUT_ITEMMULTIEMPTYWRAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_found, LAYOUT_ITEMMULTIFOUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_my_image_add, LAYOUT_ITEMMULTIMYIMAGEADD);
        // The value here is 150, the number of item_multi_my_image_add_at, even though its import
        // appears before the plain _add layout's import.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_my_image_add_at, LAYOUT_ITEMMULTIMYIMAGEADDAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_my_image_publish, LAYOUT_ITEMMULTIMYIMAGEPUBLISH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_my_image_publish_at, LAYOUT_ITEMMULTIMYIMAGEPUBLISHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_redpacket_record_middle, LAYOUT_ITEMMULTIREDPACKETRECORDMIDDLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_redpacket_record_top, LAYOUT_ITEMMULTIREDPACKETRECORDTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_album, LAYOUT_ITEMMYALBUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_follow, LAYOUT_ITEMMYFOLLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nearby, LAYOUT_ITEMNEARBY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_person_information, LAYOUT_ITEMPERSONINFORMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_history_search, LAYOUT_LAYOUTHISTORYSEARCH);
        // R.layout.toolbar is a different key from R.layout.fragment_toolbar put earlier, so the
        // two never collide in this table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
        // Last put, after which the table holds 161 entries, the capacity it was created with.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topnavigationbar, LAYOUT_TOPNAVIGATIONBAR);
    }

    /**
     * Builds the binding for a single root view inflated from layoutId. The resource id is first
     * turned into a private number; 0 means the layout is not handled here, and the method returns
     * null. For a known layout the view's tag must be non-null and equal the expected
     * "layout/<name>_0" string, or an exception is thrown. A match returns a new binding built
     * from component and view. Example: R.layout.fragment_me gives 100, and a view tagged
     * "layout/fragment_me_0" yields a new FragmentMeBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // get returns 0 for any resource id the static block did not put, so no exception is
        // thrown for unfamiliar ids.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // All constants are 1 or more, so this one test separates known layouts from unknown ones.
        // For an unknown layout the method skips straight to the final return null.
        if(localizedLayoutId > 0) {
            // The tag is read only once the layout is known, so views of unknown layouts are never
            // inspected, even when they carry no tag.
            final Object tag = view.getTag();
            // A known layout whose root has no tag is treated as an error, not a miss. The
            // RuntimeException ends binding here instead of falling through to return null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case checks one tag string. A tag with another suffix, such as "_1" in place of
            // "_0", or with another layout's name fails the check and reaches the
            // IllegalArgumentException in that case.
            switch(localizedLayoutId) {
                // Number 1. With tag "layout/activity_account_security_0" the next lines return a
                // new ActivityAccountSecurityBindingImpl; any other non-null tag reaches the
                // throw.
                case LAYOUT_ACTIVITYACCOUNTSECURITY: {
                    // The literal is the receiver of equals, so the comparison never calls a
                    // method on the tag itself, and a tag that is not a String compares unequal.
                    if("layout/activity_account_security_0".equals(tag)) {
                        // A new binding object is created on every call. Nothing here caches
                        // bindings, so binding the same view twice yields two objects.
                        return new ActivityAccountSecurityBindingImpl(component, view);
                    }
                    // Reached when the layout is known but the tag differs. The message names the
                    // layout and appends the received tag through string concatenation, which uses
                    // the tag's toString.
                    throw new IllegalArgumentException("The tag for activity_account_security is invalid. Received: " + tag);
                }
                // Every case body ends in either return or throw, so control never falls through
                // into the next case even though no case uses break.
                case LAYOUT_ACTIVITYADDCONTACT: {
                    if("layout/activity_add_contact_0".equals(tag)) {
                        return new ActivityAddContactBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_contact is invalid. Received: " + tag);
                }
                // Each case accepts only its own tag and never looks the tag up anywhere else.
                // Layout number 3 with tag "layout/activity_add_contact_0" is therefore rejected
                // here.
                case LAYOUT_ACTIVITYBLOCKEDUSERLIST: {
                    if("layout/activity_blocked_user_list_0".equals(tag)) {
                        return new ActivityBlockedUserListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_blocked_user_list is invalid. Received: " + tag);
                }
                // Number 4. The tag must keep the digits and underscores of activity_c2c_call
                // exactly; equals is case-sensitive, so "layout/activity_C2C_call_0" would throw.
                case LAYOUT_ACTIVITYC2CCALL: {
                    if("layout/activity_c2c_call_0".equals(tag)) {
                        return new ActivityC2cCallBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_c2c_call is invalid. Received: " + tag);
                }
                // Traced: getDataBinder(component, view, R.layout.activity_chat) gets 5 from the
                // lookup. The tag is non-null, the switch lands here, and "layout/activity_chat_0"
                // produces an ActivityChatBindingImpl.
                case LAYOUT_ACTIVITYCHAT: {
                    if("layout/activity_chat_0".equals(tag)) {
                        return new ActivityChatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCHOOSEBACKGROUND: {
                    if("layout/activity_choose_background_0".equals(tag)) {
                        return new ActivityChooseBackgroundBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_choose_background is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCHOOSELOCATION: {
                    if("layout/activity_choose_location_0".equals(tag)) {
                        return new ActivityChooseLocationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_choose_location is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCIRCLEDETAIL: {
                    if("layout/activity_circle_detail_0".equals(tag)) {
                        return new ActivityCircleDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_circle_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCIRCLEHOME: {
                    if("layout/activity_circle_home_0".equals(tag)) {
                        return new ActivityCircleHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_circle_home is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCIRCLEREPLY: {
                    if("layout/activity_circle_reply_0".equals(tag)) {
                        return new ActivityCircleReplyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_circle_reply is invalid. Received: " + tag);
                }
                // Long tags like this one are still whole-string comparisons, with no prefix or
                // pattern matching. A tag that only starts with this text does not match.
                case LAYOUT_ACTIVITYCIRCLESETTINGUSERLIST: {
                    if("layout/activity_circle_setting_user_list_0".equals(tag)) {
                        return new ActivityCircleSettingUserListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_circle_setting_user_list is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCIRCLETOPIC: {
                    if("layout/activity_circle_topic_0".equals(tag)) {
                        return new ActivityCircleTopicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_circle_topic is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCIRCLEVERTICAL: {
                    if("layout/activity_circle_vertical_0".equals(tag)) {
                        return new ActivityCircleVerticalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_circle_vertical is invalid. Received: " + tag);
                }
                // activity_contact (14) is a prefix of activity_contact_chat_media (15) and the
                // other activity_contact_ layouts. Whole-string equality keeps
                // "layout/activity_contact_0" from matching any of them.
                case LAYOUT_ACTIVITYCONTACT: {
                    if("layout/activity_contact_0".equals(tag)) {
                        return new ActivityContactBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCONTACTCHATMEDIA: {
                    if("layout/activity_contact_chat_media_0".equals(tag)) {
                        return new ActivityContactChatMediaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact_chat_media is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCONTACTCHATSETTINGS: {
                    if("layout/activity_contact_chat_settings_0".equals(tag)) {
                        return new ActivityContactChatSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact_chat_settings is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCONTACTCHOOSE: {
                    if("layout/activity_contact_choose_0".equals(tag)) {
                        return new ActivityContactChooseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact_choose is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCONTACTDETAILNEW: {
                    if("layout/activity_contact_detail_new_0".equals(tag)) {
                        return new ActivityContactDetailNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact_detail_new is invalid. Received: " + tag);
                }
                // The resource id picks the case before the tag is compared. A view inflated from
                // activity_contact_detail_new therefore reaches case 18, never this case 19, even
                // though the two names differ only at the end.
                case LAYOUT_ACTIVITYCONTACTDETAILSINGLE: {
                    if("layout/activity_contact_detail_single_0".equals(tag)) {
                        return new ActivityContactDetailSingleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact_detail_single is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYEDITGROUPCHAT: {
                    if("layout/activity_edit_group_chat_0".equals(tag)) {
                        return new ActivityEditGroupChatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_group_chat is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYEDITGROUPMANAGER: {
                    if("layout/activity_edit_group_manager_0".equals(tag)) {
                        return new ActivityEditGroupManagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_group_manager is invalid. Received: " + tag);
                }
                // Number 22. The component argument is handed to the binding constructor
                // unchanged; the mapper itself neither reads nor checks it.
                case LAYOUT_ACTIVITYEDITUSERPROFILE: {
                    if("layout/activity_edit_user_profile_0".equals(tag)) {
                        return new ActivityEditUserProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_user_profile is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYFILEDISPLAY: {
                    if("layout/activity_file_display_0".equals(tag)) {
                        return new ActivityFileDisplayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_file_display is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYFORWARD: {
                    if("layout/activity_forward_0".equals(tag)) {
                        return new ActivityForwardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_forward is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGROUPCHATMEDIA: {
                    if("layout/activity_group_chat_media_0".equals(tag)) {
                        return new ActivityGroupChatMediaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_chat_media is invalid. Received: " + tag);
                }
                // settings_new and settings_single (26, 27) are distinct layouts with distinct
                // binding classes, and each case returns only its own class.
                case LAYOUT_ACTIVITYGROUPCHATSETTINGSNEW: {
                    if("layout/activity_group_chat_settings_new_0".equals(tag)) {
                        return new ActivityGroupChatSettingsNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_chat_settings_new is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGROUPCHATSETTINGSSINGLE: {
                    if("layout/activity_group_chat_settings_single_0".equals(tag)) {
                        return new ActivityGroupChatSettingsSingleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_chat_settings_single is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGROUPCONTACT: {
                    if("layout/activity_group_contact_0".equals(tag)) {
                        return new ActivityGroupContactBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_contact is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGROUPINVITELINK: {
                    if("layout/activity_group_invite_link_0".equals(tag)) {
                        return new ActivityGroupInviteLinkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_invite_link is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGROUPMANAGER: {
                    if("layout/activity_group_manager_0".equals(tag)) {
                        return new ActivityGroupManagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_manager is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGROUPRESTRICTEDLIST: {
                    if("layout/activity_group_restricted_list_0".equals(tag)) {
                        return new ActivityGroupRestrictedListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_restricted_list is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGROUPSEND: {
                    if("layout/activity_group_send_0".equals(tag)) {
                        return new ActivityGroupSendBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_send is invalid. Received: " + tag);
                }
                // The tag keeps the plural "groups" of activity_groups_members_choose.
                // "layout/activity_group_members_choose_0" would not match.
                case LAYOUT_ACTIVITYGROUPSMEMBERSCHOOSE: {
                    if("layout/activity_groups_members_choose_0".equals(tag)) {
                        return new ActivityGroupsMembersChooseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_groups_members_choose is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYHISTORYCHATSEARCH: {
                    if("layout/activity_history_chat_search_0".equals(tag)) {
                        return new ActivityHistoryChatSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_history_chat_search is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLATESTCALL: {
                    if("layout/activity_latest_call_0".equals(tag)) {
                        return new ActivityLatestCallBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_latest_call is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOCATION: {
                    if("layout/activity_location_0".equals(tag)) {
                        return new ActivityLocationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_location is invalid. Received: " + tag);
                }
                // activity_login (37) and activity_login_by_pc (38) are separate entries. A view
                // from one cannot be bound as the other, because the resource id chooses the case
                // first.
                case LAYOUT_ACTIVITYLOGIN: {
                    if("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOGINBYPC: {
                    if("layout/activity_login_by_pc_0".equals(tag)) {
                        return new ActivityLoginByPcBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_by_pc is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOGINDEVICES: {
                    if("layout/activity_login_devices_0".equals(tag)) {
                        return new ActivityLoginDevicesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_devices is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOGOUTDEVICE: {
                    if("layout/activity_logout_device_0".equals(tag)) {
                        return new ActivityLogoutDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_logout_device is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOTTERYHISTORY: {
                    if("layout/activity_lottery_history_0".equals(tag)) {
                        return new ActivityLotteryHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lottery_history is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOTTERYSIGNINHISTORY: {
                    if("layout/activity_lottery_sign_in_history_0".equals(tag)) {
                        return new ActivityLotterySignInHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lottery_sign_in_history is invalid. Received: " + tag);
                }
                // Binding activity_main needs both R.layout.activity_main and a root tagged
                // "layout/activity_main_0". A correct tag paired with a resource id missing from
                // the lookup returns null at the end instead.
                case LAYOUT_ACTIVITYMAIN: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMEMORYDOSAGE: {
                    if("layout/activity_memory_dosage_0".equals(tag)) {
                        return new ActivityMemoryDosageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_memory_dosage is invalid. Received: " + tag);
                }
                // activity_mm_preview (45) and activity_mm_preview_circle (46) each return their
                // own binding class. The shorter name's tag is not accepted by the longer name's
                // case, or the reverse.
                case LAYOUT_ACTIVITYMMPREVIEW: {
                    if("layout/activity_mm_preview_0".equals(tag)) {
                        return new ActivityMmPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mm_preview is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMMPREVIEWCIRCLE: {
                    if("layout/activity_mm_preview_circle_0".equals(tag)) {
                        return new ActivityMmPreviewCircleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mm_preview_circle is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMODIFYFIELD: {
                    if("layout/activity_modify_field_0".equals(tag)) {
                        return new ActivityModifyFieldBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_modify_field is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMOREMEMBER: {
                    if("layout/activity_more_member_0".equals(tag)) {
                        return new ActivityMoreMemberBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_more_member is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYNEWSDETAIL: {
                    if("layout/activity_news_detail_0".equals(tag)) {
                        return new ActivityNewsDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYNEWSLIST: {
                    if("layout/activity_news_list_0".equals(tag)) {
                        return new ActivityNewsListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_news_list is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPOSTCIRCLE: {
                    if("layout/activity_post_circle_0".equals(tag)) {
                        return new ActivityPostCircleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_post_circle is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPOSTREDPACKET: {
                    if("layout/activity_post_red_packet_0".equals(tag)) {
                        return new ActivityPostRedPacketBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_post_red_packet is invalid. Received: " + tag);
                }
                // The tag uses the layout name activity_pricy_and_permission as it stands, and the
                // binding class name follows the same spelling.
                case LAYOUT_ACTIVITYPRICYANDPERMISSION: {
                    if("layout/activity_pricy_and_permission_0".equals(tag)) {
                        return new ActivityPricyAndPermissionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pricy_and_permission is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPUBLICCHATSEARCH: {
                    if("layout/activity_public_chat_search_0".equals(tag)) {
                        return new ActivityPublicChatSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_public_chat_search is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYREDPACKETDETAIL: {
                    if("layout/activity_red_packet_detail_0".equals(tag)) {
                        return new ActivityRedPacketDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_red_packet_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYREDPACKETRECORD: {
                    if("layout/activity_red_packet_record_0".equals(tag)) {
                        return new ActivityRedPacketRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_red_packet_record is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYREMOVECIRCLESETTINGUSERS: {
                    if("layout/activity_remove_circle_setting_users_0".equals(tag)) {
                        return new ActivityRemoveCircleSettingUsersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_remove_circle_setting_users is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYREPORT: {
                    if("layout/activity_report_0".equals(tag)) {
                        return new ActivityReportBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSCAN: {
                    if("layout/activity_scan_0".equals(tag)) {
                        return new ActivityScanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
                }
                // Number 60. The tag and the binding class keep the spelling "backgound" of the
                // layout name, so a tag spelled "background" would throw here.
                case LAYOUT_ACTIVITYSETTINGBACKGOUND: {
                    if("layout/activity_setting_backgound_0".equals(tag)) {
                        return new ActivitySettingBackgoundBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting_backgound is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSHOWLOCATION: {
                    if("layout/activity_show_location_0".equals(tag)) {
                        return new ActivityShowLocationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_show_location is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSIGNIN: {
                    if("layout/activity_sign_in_0".equals(tag)) {
                        return new ActivitySignInBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSPLASH: {
                    if("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYTRANSFERMONEY: {
                    if("layout/activity_transfer_money_0".equals(tag)) {
                        return new ActivityTransferMoneyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_transfer_money is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYTRANSFERMONEYDETAIL: {
                    if("layout/activity_transfer_money_detail_0".equals(tag)) {
                        return new ActivityTransferMoneyDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_transfer_money_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYUSEMOBILENETWORK: {
                    if("layout/activity_use_mobile_network_0".equals(tag)) {
                        return new ActivityUseMobileNetworkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_use_mobile_network is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYUSERTAGS: {
                    if("layout/activity_user_tags_0".equals(tag)) {
                        return new ActivityUserTagsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_tags is invalid. Received: " + tag);
                }
                // Last activity case, number 68. The next case, 69, starts the dialog and fragment
                // layouts with no change in how the check works.
                case LAYOUT_ACTIVITYWHOLOOK: {
                    if("layout/activity_who_look_0".equals(tag)) {
                        return new ActivityWhoLookBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_who_look is invalid. Received: " + tag);
                }
                // Dialog layout, number 69. It is checked exactly like the activity layouts;
                // nothing in the mapper treats dialog, fragment or item layouts differently.
                case LAYOUT_DIALOGGROUPSENDVIEW: {
                    if("layout/dialog_group_send_view_0".equals(tag)) {
                        return new DialogGroupSendViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_group_send_view is invalid. Received: " + tag);
                }
                // Number 70. Like every other case, it constructs the binding directly from the
                // single root view passed in.
                case LAYOUT_DYNAMICDETAILSHEADVIEW: {
                    if("layout/dynamic_details_head_view_0".equals(tag)) {
                        return new DynamicDetailsHeadViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dynamic_details_head_view is invalid. Received: " + tag);
                }
                // First fragment case, 71. fragment_about sorts first among the names that begin
                // with fragment_.
                case LAYOUT_FRAGMENTABOUT: {
                    if("layout/fragment_about_0".equals(tag)) {
                        return new FragmentAboutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTADDCONTACT: {
                    if("layout/fragment_add_contact_0".equals(tag)) {
                        return new FragmentAddContactBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_contact is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTBANKCARDEDIT: {
                    if("layout/fragment_bank_card_edit_0".equals(tag)) {
                        return new FragmentBankCardEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bank_card_edit is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTBANKCARDLIST: {
                    if("layout/fragment_bank_card_list_0".equals(tag)) {
                        return new FragmentBankCardListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bank_card_list is invalid. Received: " + tag);
                }
                // fragment_base_pager (75) is a prefix of the names at 76 and 77. Only its own
                // exact tag is accepted here.
                case LAYOUT_FRAGMENTBASEPAGER: {
                    if("layout/fragment_base_pager_0".equals(tag)) {
                        return new FragmentBasePagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_base_pager is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTBASEPAGERGOCHATCIRCLE: {
                    if("layout/fragment_base_pager_go_chat_circle_0".equals(tag)) {
                        return new FragmentBasePagerGoChatCircleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_base_pager_go_chat_circle is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTBASEPAGERNEARBY: {
                    if("layout/fragment_base_pager_nearby_0".equals(tag)) {
                        return new FragmentBasePagerNearbyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_base_pager_nearby is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCHATSEARCHPAGE: {
                    if("layout/fragment_chat_search_page_0".equals(tag)) {
                        return new FragmentChatSearchPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chat_search_page is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCOLLECTIONRECORD: {
                    if("layout/fragment_collection_record_0".equals(tag)) {
                        return new FragmentCollectionRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_collection_record is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCOMMONSET: {
                    if("layout/fragment_common_set_0".equals(tag)) {
                        return new FragmentCommonSetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_common_set is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCONTACT: {
                    if("layout/fragment_contact_0".equals(tag)) {
                        return new FragmentContactBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCONTACTDETAILLIST: {
                    if("layout/fragment_contact_detail_list_0".equals(tag)) {
                        return new FragmentContactDetailListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact_detail_list is invalid. Received: " + tag);
                }
                // Number 83. Its tag differs from fragment_contact_detail_list's (82) only by the
                // word "detail", and equals tells the two apart.
                case LAYOUT_FRAGMENTCONTACTLIST: {
                    if("layout/fragment_contact_list_0".equals(tag)) {
                        return new FragmentContactListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCONTACTNEW: {
                    if("layout/fragment_contact_new_0".equals(tag)) {
                        return new FragmentContactNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact_new is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTDATASTORAGE: {
                    if("layout/fragment_data_storage_0".equals(tag)) {
                        return new FragmentDataStorageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_data_storage is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTDYNAMICDETAILS: {
                    if("layout/fragment_dynamic_details_0".equals(tag)) {
                        return new FragmentDynamicDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dynamic_details is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEDITUSERHOMEPAGE: {
                    if("layout/fragment_edit_user_home_page_0".equals(tag)) {
                        return new FragmentEditUserHomePageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_user_home_page is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEXPLORE: {
                    if("layout/fragment_explore_0".equals(tag)) {
                        return new FragmentExploreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEXPRESSIONSTORE: {
                    if("layout/fragment_expression_store_0".equals(tag)) {
                        return new FragmentExpressionStoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_expression_store is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEXPRESSIONSTOREDETAIL: {
                    if("layout/fragment_expression_store_detail_0".equals(tag)) {
                        return new FragmentExpressionStoreDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_expression_store_detail is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTFOUND: {
                    if("layout/fragment_found_0".equals(tag)) {
                        return new FragmentFoundBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_found is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTGOCHATCIRCLEHOT: {
                    if("layout/fragment_go_chat_circle_hot_0".equals(tag)) {
                        return new FragmentGoChatCircleHotBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_go_chat_circle_hot is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTGROUPLIST: {
                    if("layout/fragment_group_list_0".equals(tag)) {
                        return new FragmentGroupListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_group_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTGROUPLISTCHILD: {
                    if("layout/fragment_group_list_child_0".equals(tag)) {
                        return new FragmentGroupListChildBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_group_list_child is invalid. Received: " + tag);
                }
                // Number 95. The short name fragment_list is matched as a whole string, so the
                // longer tags that end in "_list_0", such as fragment_group_list's, never reach
                // this case.
                case LAYOUT_FRAGMENTLIST: {
                    if("layout/fragment_list_0".equals(tag)) {
                        return new FragmentListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLOGINBYPHONE: {
                    if("layout/fragment_login_by_phone_0".equals(tag)) {
                        return new FragmentLoginByPhoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_by_phone is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLOGINPASSWORD: {
                    if("layout/fragment_login_password_0".equals(tag)) {
                        return new FragmentLoginPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_password is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLOGINPHONECODE: {
                    if("layout/fragment_login_phone_code_0".equals(tag)) {
                        return new FragmentLoginPhoneCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_phone_code is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLOTTERY: {
                    if("layout/fragment_lottery_0".equals(tag)) {
                        return new FragmentLotteryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_lottery is invalid. Received: " + tag);
                }
                // Traced with three digits: R.layout.fragment_me resolves to 100, the tag must be
                // "layout/fragment_me_0", and the result is a FragmentMeBindingImpl.
                case LAYOUT_FRAGMENTME: {
                    if("layout/fragment_me_0".equals(tag)) {
                        return new FragmentMeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
                }
                // Number 101. If the tag is not a String, for example a View or an Integer, equals
                // is false and the throw below runs, its message showing that object's toString.
                case LAYOUT_FRAGMENTMESSAGE: {
                    if("layout/fragment_message_0".equals(tag)) {
                        return new FragmentMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMOBILECONTACTHOME: {
                    if("layout/fragment_mobile_contact_home_0".equals(tag)) {
                        return new FragmentMobileContactHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mobile_contact_home is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMYALBUM: {
                    if("layout/fragment_my_album_0".equals(tag)) {
                        return new FragmentMyAlbumBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_album is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMYFOLLOW: {
                    if("layout/fragment_my_follow_0".equals(tag)) {
                        return new FragmentMyFollowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_follow is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMYFOLLOWPAGER: {
                    if("layout/fragment_my_follow_pager_0".equals(tag)) {
                        return new FragmentMyFollowPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_follow_pager is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNEARBY: {
                    if("layout/fragment_nearby_0".equals(tag)) {
                        return new FragmentNearbyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_nearby is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNOTIFICATIONSOUNDSET: {
                    if("layout/fragment_notification_sound_set_0".equals(tag)) {
                        return new FragmentNotificationSoundSetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification_sound_set is invalid. Received: " + tag);
                }
                // Number 108. The tag uses "openchat" written as one word, as in the layout name
                // fragment_openchat_circle_publish.
                case LAYOUT_FRAGMENTOPENCHATCIRCLEPUBLISH: {
                    if("layout/fragment_openchat_circle_publish_0".equals(tag)) {
                        return new FragmentOpenchatCirclePublishBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_openchat_circle_publish is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPAYMENTRECEIVEDCODE: {
                    if("layout/fragment_payment_received_code_0".equals(tag)) {
                        return new FragmentPaymentReceivedCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_received_code is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPERSONALDATA: {
                    if("layout/fragment_personal_data_0".equals(tag)) {
                        return new FragmentPersonalDataBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_personal_data is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPERSONALINFORMATION: {
                    if("layout/fragment_personal_information_0".equals(tag)) {
                        return new FragmentPersonalInformationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_personal_information is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPHONECODE: {
                    if("layout/fragment_phone_code_0".equals(tag)) {
                        return new FragmentPhoneCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_phone_code is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPUBLICCHATSEARCH: {
                    if("layout/fragment_public_chat_search_0".equals(tag)) {
                        return new FragmentPublicChatSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_public_chat_search is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTQRCODE: {
                    if("layout/fragment_qr_code_0".equals(tag)) {
                        return new FragmentQrCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_qr_code is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTREALNAME: {
                    if("layout/fragment_real_name_0".equals(tag)) {
                        return new FragmentRealNameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_real_name is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTRECEIVEDCODE: {
                    if("layout/fragment_received_code_0".equals(tag)) {
                        return new FragmentReceivedCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_received_code is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTRECHARGE: {
                    if("layout/fragment_recharge_0".equals(tag)) {
                        return new FragmentRechargeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recharge is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTRECHARGESUCCESS: {
                    if("layout/fragment_recharge_success_0".equals(tag)) {
                        return new FragmentRechargeSuccessBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recharge_success is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTRECORD: {
                    if("layout/fragment_record_0".equals(tag)) {
                        return new FragmentRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_record is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTREDPACKETRECORD: {
                    if("layout/fragment_red_packet_record_0".equals(tag)) {
                        return new FragmentRedPacketRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_red_packet_record is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTREGISTER: {
                    if("layout/fragment_register_0".equals(tag)) {
                        return new FragmentRegisterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSAYHELLO: {
                    if("layout/fragment_say_hello_0".equals(tag)) {
                        return new FragmentSayHelloBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_say_hello is invalid. Received: " + tag);
                }
                // fragment_set (123) sorts before the other fragment_set_ layouts. The
                // whole-string check keeps "layout/fragment_set_pwd_0" out of this case.
                case LAYOUT_FRAGMENTSET: {
                    if("layout/fragment_set_0".equals(tag)) {
                        return new FragmentSetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETALIWECHATPAYACCOUNT: {
                    if("layout/fragment_set_ali_wechat_pay_account_0".equals(tag)) {
                        return new FragmentSetAliWechatPayAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_ali_wechat_pay_account is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETBANKCARDACCOUNT: {
                    if("layout/fragment_set_bank_card_account_0".equals(tag)) {
                        return new FragmentSetBankCardAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_bank_card_account is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETNICKNAME: {
                    if("layout/fragment_set_nick_name_0".equals(tag)) {
                        return new FragmentSetNickNameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_nick_name is invalid. Received: " + tag);
                }
                // First of the set_pay_pwd cases (127 to 130). Each of the four checks its own
                // tag, and a view from one is not accepted by another.
                case LAYOUT_FRAGMENTSETPAYPWD: {
                    if("layout/fragment_set_pay_pwd_0".equals(tag)) {
                        return new FragmentSetPayPwdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_pay_pwd is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETPAYPWDBYPHONECODE: {
                    if("layout/fragment_set_pay_pwd_by_phone_code_0".equals(tag)) {
                        return new FragmentSetPayPwdByPhoneCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_pay_pwd_by_phone_code is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETPAYPWDCONFIRM: {
                    if("layout/fragment_set_pay_pwd_confirm_0".equals(tag)) {
                        return new FragmentSetPayPwdConfirmBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_pay_pwd_confirm is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETPAYPWDOLD: {
                    if("layout/fragment_set_pay_pwd_old_0".equals(tag)) {
                        return new FragmentSetPayPwdOldBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_pay_pwd_old is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETPWD: {
                    if("layout/fragment_set_pwd_0".equals(tag)) {
                        return new FragmentSetPwdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_pwd is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETPWDSUCCESS: {
                    if("layout/fragment_set_pwd_success_0".equals(tag)) {
                        return new FragmentSetPwdSuccessBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_pwd_success is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSIGNIN: {
                    if("layout/fragment_sign_in_0".equals(tag)) {
                        return new FragmentSignInBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sign_in is invalid. Received: " + tag);
                }
                // fragment_toolbar (134) is a different layout from toolbar (160), with its own
                // binding class FragmentToolbarBindingImpl.
                case LAYOUT_FRAGMENTTOOLBAR: {
                    if("layout/fragment_toolbar_0".equals(tag)) {
                        return new FragmentToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_toolbar is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTTRANSACTIONRECORD: {
                    if("layout/fragment_transaction_record_0".equals(tag)) {
                        return new FragmentTransactionRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transaction_record is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTWALLET: {
                    if("layout/fragment_wallet_0".equals(tag)) {
                        return new FragmentWalletBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTWITHDRAWAL: {
                    if("layout/fragment_withdrawal_0".equals(tag)) {
                        return new FragmentWithdrawalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_withdrawal is invalid. Received: " + tag);
                }
                // Last fragment case, number 138. fragment_withdrawal_account follows
                // fragment_withdrawal (137) because the shorter name sorts first.
                case LAYOUT_FRAGMENTWITHDRAWALACCOUNT: {
                    if("layout/fragment_withdrawal_account_0".equals(tag)) {
                        return new FragmentWithdrawalAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_withdrawal_account is invalid. Received: " + tag);
                }
                // First item case, number 139. Item layouts return bindings exactly as screen
                // layouts do, one new object for each call.
                case LAYOUT_ITEMEXPRESSIONSTORE: {
                    if("layout/item_expression_store_0".equals(tag)) {
                        return new ItemExpressionStoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_expression_store is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMEXPRESSIONSTOREDETAIL: {
                    if("layout/item_expression_store_detail_0".equals(tag)) {
                        return new ItemExpressionStoreDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_expression_store_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMGOCHATCIRCLEHOT: {
                    if("layout/item_go_chat_circle_hot_0".equals(tag)) {
                        return new ItemGoChatCircleHotBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_go_chat_circle_hot is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMULTICOLLECTIONRECORDBOTTOM: {
                    if("layout/item_multi_collection_record_bottom_0".equals(tag)) {
                        return new ItemMultiCollectionRecordBottomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_collection_record_bottom is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMULTICOLLECTIONRECORDMIDDLE: {
                    if("layout/item_multi_collection_record_middle_0".equals(tag)) {
                        return new ItemMultiCollectionRecordMiddleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_collection_record_middle is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMULTICOLLECTIONRECORDMONTH: {
                    if("layout/item_multi_collection_record_month_0".equals(tag)) {
                        return new ItemMultiCollectionRecordMonthBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_collection_record_month is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMULTICOLLECTIONRECORDTOP: {
                    if("layout/item_multi_collection_record_top_0".equals(tag)) {
                        return new ItemMultiCollectionRecordTopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_collection_record_top is invalid. Received: " + tag);
                }
                // item_multi_empty (146) and item_multi_empty_wrap (147) are separate cases.
                // "layout/item_multi_empty_0" does not match the wrap case, nor the reverse.
                case LAYOUT_ITEMMULTIEMPTY: {
                    if("layout/item_multi_empty_0".equals(tag)) {
                        return new ItemMultiEmptyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_empty is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMULTIEMPTYWRAP: {
                    if("layout/item_multi_empty_wrap_0".equals(tag)) {
                        return new ItemMultiEmptyWrapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_empty_wrap is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMULTIFOUND: {
                    if("layout/item_multi_found_0".equals(tag)) {
                        return new ItemMultiFoundBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_found is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMULTIMYIMAGEADD: {
                    if("layout/item_multi_my_image_add_0".equals(tag)) {
                        return new ItemMultiMyImageAddBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_my_image_add is invalid. Received: " + tag);
                }
                // Number 150. The tag ends "_add_at_0", so a view from item_multi_my_image_add
                // (149) cannot satisfy this case.
                case LAYOUT_ITEMMULTIMYIMAGEADDAT: {
                    if("layout/item_multi_my_image_add_at_0".equals(tag)) {
                        return new ItemMultiMyImageAddAtBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_my_image_add_at is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMULTIMYIMAGEPUBLISH: {
                    if("layout/item_multi_my_image_publish_0".equals(tag)) {
                        return new ItemMultiMyImagePublishBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_my_image_publish is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMULTIMYIMAGEPUBLISHAT: {
                    if("layout/item_multi_my_image_publish_at_0".equals(tag)) {
                        return new ItemMultiMyImagePublishAtBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_my_image_publish_at is invalid. Received: " + tag);
                }
                // Number 153. The tag uses "redpacket" without an underscore, unlike the tags of
                // the activity and fragment red_packet layouts.
                case LAYOUT_ITEMMULTIREDPACKETRECORDMIDDLE: {
                    if("layout/item_multi_redpacket_record_middle_0".equals(tag)) {
                        return new ItemMultiRedpacketRecordMiddleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_redpacket_record_middle is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMULTIREDPACKETRECORDTOP: {
                    if("layout/item_multi_redpacket_record_top_0".equals(tag)) {
                        return new ItemMultiRedpacketRecordTopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multi_redpacket_record_top is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMYALBUM: {
                    if("layout/item_my_album_0".equals(tag)) {
                        return new ItemMyAlbumBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_my_album is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMYFOLLOW: {
                    if("layout/item_my_follow_0".equals(tag)) {
                        return new ItemMyFollowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_my_follow is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMNEARBY: {
                    if("layout/item_nearby_0".equals(tag)) {
                        return new ItemNearbyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_nearby is invalid. Received: " + tag);
                }
                // Last item case, number 158. The three cases after it are plain layout names with
                // no activity_, fragment_ or item_ prefix.
                case LAYOUT_ITEMPERSONINFORMATION: {
                    if("layout/item_person_information_0".equals(tag)) {
                        return new ItemPersonInformationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_person_information is invalid. Received: " + tag);
                }
                // The layout name itself begins with "layout_", so the tag reads
                // "layout/layout_history_search_0". The leading "layout/" is the fixed prefix and
                // the rest is the name.
                case LAYOUT_LAYOUTHISTORYSEARCH: {
                    if("layout/layout_history_search_0".equals(tag)) {
                        return new LayoutHistorySearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_history_search is invalid. Received: " + tag);
                }
                // Number 160. The short tag "layout/toolbar_0" must match exactly;
                // "layout/fragment_toolbar_0" belongs to case 134.
                case LAYOUT_TOOLBAR: {
                    if("layout/toolbar_0".equals(tag)) {
                        return new ToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
                }
                // Last case, number 161, the highest private number. There is no default branch,
                // so a positive number with no case would leave the switch and return null.
                case LAYOUT_TOPNAVIGATIONBAR: {
                    if("layout/topnavigationbar_0".equals(tag)) {
                        return new TopnavigationbarBindingImpl(component, view);
                    }
                    // Final throw of the switch. Like the others, it runs only when the layout is
                    // known and the tag is non-null but different from the expected string.
                    throw new IllegalArgumentException("The tag for topnavigationbar is invalid. Received: " + tag);
                }
            }
        }
        // Reached when the resource id is missing from INTERNAL_LAYOUT_ID_LOOKUP, or when its
        // number has no case. Null signals that this mapper does not bind the layout.
        return null;
    }

    /**
     * Variant for several root views of one inflated layout. It returns null for a null or empty
     * array, and also returns null in every other path, since it builds no binding. For a known
     * layout it still requires the first view's tag and throws when that tag is null. For an
     * unknown layout it returns null without looking at the views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // Guards views[0] below: without it, an empty array would throw
        // ArrayIndexOutOfBoundsException and a null array a NullPointerException.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view method. Unknown resource ids give 0 and go straight to
        // the final return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read; tags of any further views in the array are not
            // examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // Same message and exception type as the single-view method, so callers see the
                // same failure for an untagged root either way.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached for every input that does not throw, whether the layout is known or not.
        return null;
    }

    /**
     * Inverse of the tag check in getDataBinder: turns a tag such as "layout/toolbar_0" into
     * R.layout.toolbar. It returns 0 for a null tag or one not in the table. The map lives in
     * InnerLayoutIdLookup, so that class and its HashMap are initialised on the first call that
     * reaches the lookup, not when this class loads.
     */
    @Override
    public int getLayoutId(String tag) {
        // Null maps to 0 without touching the holder class. Android resource ids are never 0, so
        // callers can read 0 as "no layout".
        if (tag == null) {
            return 0;
        }
        // The map holds boxed Integers, so a missing key comes back as null rather than 0; the
        // next line converts that case.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxes a found value. Example: "layout/fragment_wallet_0" returns
        // R.layout.fragment_wallet, while "layout/fragment_wallet_1" returns 0, because only the
        // _0 form was stored.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Gives the variable name for a binding variable id from InnerBrLookup; for example, 3 gives
     * "viewModel" and 5 gives "viewmodel". SparseArray.get returns null for an id outside 0 to 5,
     * and that null goes straight to the caller. The first call initialises InnerBrLookup.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Reading sKeys is the first use of the holder class, so its static block runs here on the
        // first call only.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Returns the binding mappers of six libraries, so the caller can consult them as well as this
     * one. A new list and new mapper instances are built on every call, and the order of the adds
     * below is the order of the list.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 6 matches the six add calls, so the list never grows while it is filled.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        // Each entry is written with its fully qualified name because all are classes called
        // DataBinderMapperImpl, the same simple name as this class; imports of them would clash.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Each add creates a new instance, so the returned list shares no objects with a list from
        // an earlier call.
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        // The recyclerview and viewpager2 entries are separate classes in their own packages,
        // distinct from the base package mapper on the line above.
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
        // The caller receives a mutable ArrayList. Changing it does not affect later calls, which
        // each build a fresh list.
        return result;
    }

    /**
     * Holder class whose table is built the first time convertBrIdToString reads sKeys. A nested
     * class is initialised on first use, so callers that never convert ids never build it.
     */
    private static class InnerBrLookup {
        /**
         * Six entries, ids 0 to 5, matching the size hint. The keys are ints, so SparseArray
         * stores them without boxing.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            // Id 0, "_all", is the data binding library's name for all properties at once. Every
            // other id names a single binding variable.
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
            sKeys.put(2, "onClickListener");
            // "viewModel" (3) and "viewmodel" (5) differ only in case and are separate ids. A
            // lookup returns exactly the string stored for its id, so the two are never merged.
            sKeys.put(3, "viewModel");
            sKeys.put(4, "viewModelChild");
            sKeys.put(5, "viewmodel");
        }
    }

    /**
     * Holder for the table getLayoutId reads, initialised on first use like InnerBrLookup. Its
     * keys are the same tag strings the switch in getDataBinder accepts, so a tag that getLayoutId
     * resolves is also accepted for that layout.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Capacity 161 rounds the HashMap's table up to 256 slots, which allows 192 entries under
         * the default 0.75 load factor, so the 161 puts below cause no resize.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(161);

        static {
            // Key is the full tag with its "layout/" prefix and "_0" suffix, and the value is the
            // R.layout resource id, the reverse of what the switch checks.
            sKeys.put("layout/activity_account_security_0", R.layout.activity_account_security);
            sKeys.put("layout/activity_add_contact_0", R.layout.activity_add_contact);
            sKeys.put("layout/activity_blocked_user_list_0", R.layout.activity_blocked_user_list);
            sKeys.put("layout/activity_c2c_call_0", R.layout.activity_c2c_call);
            // Traced example: getLayoutId("layout/activity_chat_0") finds this entry and returns
            // R.layout.activity_chat. Passing that id to getDataBinder then leads to case 5.
            sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
            sKeys.put("layout/activity_choose_background_0", R.layout.activity_choose_background);
            sKeys.put("layout/activity_choose_location_0", R.layout.activity_choose_location);
            sKeys.put("layout/activity_circle_detail_0", R.layout.activity_circle_detail);
            sKeys.put("layout/activity_circle_home_0", R.layout.activity_circle_home);
            sKeys.put("layout/activity_circle_reply_0", R.layout.activity_circle_reply);
            sKeys.put("layout/activity_circle_setting_user_list_0", R.layout.activity_circle_setting_user_list);
            sKeys.put("layout/activity_circle_topic_0", R.layout.activity_circle_topic);
            sKeys.put("layout/activity_circle_vertical_0", R.layout.activity_circle_vertical);
            sKeys.put("layout/activity_contact_0", R.layout.activity_contact);
            sKeys.put("layout/activity_contact_chat_media_0", R.layout.activity_contact_chat_media);
            sKeys.put("layout/activity_contact_chat_settings_0", R.layout.activity_contact_chat_settings);
            sKeys.put("layout/activity_contact_choose_0", R.layout.activity_contact_choose);
            sKeys.put("layout/activity_contact_detail_new_0", R.layout.activity_contact_detail_new);
            sKeys.put("layout/activity_contact_detail_single_0", R.layout.activity_contact_detail_single);
            sKeys.put("layout/activity_edit_group_chat_0", R.layout.activity_edit_group_chat);
            sKeys.put("layout/activity_edit_group_manager_0", R.layout.activity_edit_group_manager);
            sKeys.put("layout/activity_edit_user_profile_0", R.layout.activity_edit_user_profile);
            sKeys.put("layout/activity_file_display_0", R.layout.activity_file_display);
            sKeys.put("layout/activity_forward_0", R.layout.activity_forward);
            sKeys.put("layout/activity_group_chat_media_0", R.layout.activity_group_chat_media);
            sKeys.put("layout/activity_group_chat_settings_new_0", R.layout.activity_group_chat_settings_new);
            sKeys.put("layout/activity_group_chat_settings_single_0", R.layout.activity_group_chat_settings_single);
            sKeys.put("layout/activity_group_contact_0", R.layout.activity_group_contact);
            sKeys.put("layout/activity_group_invite_link_0", R.layout.activity_group_invite_link);
            sKeys.put("layout/activity_group_manager_0", R.layout.activity_group_manager);
            sKeys.put("layout/activity_group_restricted_list_0", R.layout.activity_group_restricted_list);
            sKeys.put("layout/activity_group_send_0", R.layout.activity_group_send);
            sKeys.put("layout/activity_groups_members_choose_0", R.layout.activity_groups_members_choose);
            sKeys.put("layout/activity_history_chat_search_0", R.layout.activity_history_chat_search);
            sKeys.put("layout/activity_latest_call_0", R.layout.activity_latest_call);
            sKeys.put("layout/activity_location_0", R.layout.activity_location);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_login_by_pc_0", R.layout.activity_login_by_pc);
            sKeys.put("layout/activity_login_devices_0", R.layout.activity_login_devices);
            sKeys.put("layout/activity_logout_device_0", R.layout.activity_logout_device);
            sKeys.put("layout/activity_lottery_history_0", R.layout.activity_lottery_history);
            sKeys.put("layout/activity_lottery_sign_in_history_0", R.layout.activity_lottery_sign_in_history);
            // Strings are compared by equals and hashCode, so the key must match the tag character
            // for character. A tag with different case, such as "Layout/activity_main_0", returns
            // 0.
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_memory_dosage_0", R.layout.activity_memory_dosage);
            sKeys.put("layout/activity_mm_preview_0", R.layout.activity_mm_preview);
            sKeys.put("layout/activity_mm_preview_circle_0", R.layout.activity_mm_preview_circle);
            sKeys.put("layout/activity_modify_field_0", R.layout.activity_modify_field);
            sKeys.put("layout/activity_more_member_0", R.layout.activity_more_member);
            sKeys.put("layout/activity_news_detail_0", R.layout.activity_news_detail);
            sKeys.put("layout/activity_news_list_0", R.layout.activity_news_list);
            sKeys.put("layout/activity_post_circle_0", R.layout.activity_post_circle);
            sKeys.put("layout/activity_post_red_packet_0", R.layout.activity_post_red_packet);
            sKeys.put("layout/activity_pricy_and_permission_0", R.layout.activity_pricy_and_permission);
            sKeys.put("layout/activity_public_chat_search_0", R.layout.activity_public_chat_search);
            sKeys.put("layout/activity_red_packet_detail_0", R.layout.activity_red_packet_detail);
            sKeys.put("layout/activity_red_packet_record_0", R.layout.activity_red_packet_record);
            sKeys.put("layout/activity_remove_circle_setting_users_0", R.layout.activity_remove_circle_setting_users);
            sKeys.put("layout/activity_report_0", R.layout.activity_report);
            sKeys.put("layout/activity_scan_0", R.layout.activity_scan);
            // The key keeps the "backgound" spelling of the layout name, the same string that case
            // 60 in getDataBinder compares against.
            sKeys.put("layout/activity_setting_backgound_0", R.layout.activity_setting_backgound);
            sKeys.put("layout/activity_show_location_0", R.layout.activity_show_location);
            sKeys.put("layout/activity_sign_in_0", R.layout.activity_sign_in);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_transfer_money_0", R.layout.activity_transfer_money);
            sKeys.put("layout/activity_transfer_money_detail_0", R.layout.activity_transfer_money_detail);
            sKeys.put("layout/activity_use_mobile_network_0", R.layout.activity_use_mobile_network);
            sKeys.put("layout/activity_user_tags_0", R.layout.activity_user_tags);
            sKeys.put("layout/activity_who_look_0", R.layout.activity_who_look);
            sKeys.put("layout/dialog_group_send_view_0", R.layout.dialog_group_send_view);
            sKeys.put("layout/dynamic_details_head_view_0", R.layout.dynamic_details_head_view);
            sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
            sKeys.put("layout/fragment_add_contact_0", R.layout.fragment_add_contact);
            sKeys.put("layout/fragment_bank_card_edit_0", R.layout.fragment_bank_card_edit);
            sKeys.put("layout/fragment_bank_card_list_0", R.layout.fragment_bank_card_list);
            sKeys.put("layout/fragment_base_pager_0", R.layout.fragment_base_pager);
            sKeys.put("layout/fragment_base_pager_go_chat_circle_0", R.layout.fragment_base_pager_go_chat_circle);
            sKeys.put("layout/fragment_base_pager_nearby_0", R.layout.fragment_base_pager_nearby);
            sKeys.put("layout/fragment_chat_search_page_0", R.layout.fragment_chat_search_page);
            sKeys.put("layout/fragment_collection_record_0", R.layout.fragment_collection_record);
            sKeys.put("layout/fragment_common_set_0", R.layout.fragment_common_set);
            sKeys.put("layout/fragment_contact_0", R.layout.fragment_contact);
            sKeys.put("layout/fragment_contact_detail_list_0", R.layout.fragment_contact_detail_list);
            sKeys.put("layout/fragment_contact_list_0", R.layout.fragment_contact_list);
            sKeys.put("layout/fragment_contact_new_0", R.layout.fragment_contact_new);
            sKeys.put("layout/fragment_data_storage_0", R.layout.fragment_data_storage);
            sKeys.put("layout/fragment_dynamic_details_0", R.layout.fragment_dynamic_details);
            sKeys.put("layout/fragment_edit_user_home_page_0", R.layout.fragment_edit_user_home_page);
            sKeys.put("layout/fragment_explore_0", R.layout.fragment_explore);
            sKeys.put("layout/fragment_expression_store_0", R.layout.fragment_expression_store);
            sKeys.put("layout/fragment_expression_store_detail_0", R.layout.fragment_expression_store_detail);
            // If two puts used the same tag string, the later one would replace the earlier value.
            // Each tag appears once, one for each of the 161 layouts.
            sKeys.put("layout/fragment_found_0", R.layout.fragment_found);
            sKeys.put("layout/fragment_go_chat_circle_hot_0", R.layout.fragment_go_chat_circle_hot);
            sKeys.put("layout/fragment_group_list_0", R.layout.fragment_group_list);
            sKeys.put("layout/fragment_group_list_child_0", R.layout.fragment_group_list_child);
            sKeys.put("layout/fragment_list_0", R.layout.fragment_list);
            sKeys.put("layout/fragment_login_by_phone_0", R.layout.fragment_login_by_phone);
            sKeys.put("layout/fragment_login_password_0", R.layout.fragment_login_password);
            sKeys.put("layout/fragment_login_phone_code_0", R.layout.fragment_login_phone_code);
            sKeys.put("layout/fragment_lottery_0", R.layout.fragment_lottery);
            sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
            sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
            sKeys.put("layout/fragment_mobile_contact_home_0", R.layout.fragment_mobile_contact_home);
            sKeys.put("layout/fragment_my_album_0", R.layout.fragment_my_album);
            sKeys.put("layout/fragment_my_follow_0", R.layout.fragment_my_follow);
            sKeys.put("layout/fragment_my_follow_pager_0", R.layout.fragment_my_follow_pager);
            sKeys.put("layout/fragment_nearby_0", R.layout.fragment_nearby);
            sKeys.put("layout/fragment_notification_sound_set_0", R.layout.fragment_notification_sound_set);
            sKeys.put("layout/fragment_openchat_circle_publish_0", R.layout.fragment_openchat_circle_publish);
            sKeys.put("layout/fragment_payment_received_code_0", R.layout.fragment_payment_received_code);
            sKeys.put("layout/fragment_personal_data_0", R.layout.fragment_personal_data);
            sKeys.put("layout/fragment_personal_information_0", R.layout.fragment_personal_information);
            sKeys.put("layout/fragment_phone_code_0", R.layout.fragment_phone_code);
            sKeys.put("layout/fragment_public_chat_search_0", R.layout.fragment_public_chat_search);
            sKeys.put("layout/fragment_qr_code_0", R.layout.fragment_qr_code);
            sKeys.put("layout/fragment_real_name_0", R.layout.fragment_real_name);
            sKeys.put("layout/fragment_received_code_0", R.layout.fragment_received_code);
            sKeys.put("layout/fragment_recharge_0", R.layout.fragment_recharge);
            sKeys.put("layout/fragment_recharge_success_0", R.layout.fragment_recharge_success);
            sKeys.put("layout/fragment_record_0", R.layout.fragment_record);
            sKeys.put("layout/fragment_red_packet_record_0", R.layout.fragment_red_packet_record);
            sKeys.put("layout/fragment_register_0", R.layout.fragment_register);
            sKeys.put("layout/fragment_say_hello_0", R.layout.fragment_say_hello);
            // "layout/fragment_set_0" is its own key. HashMap lookups do no prefix matching, so
            // the longer fragment_set_ tags on the next lines are unaffected.
            sKeys.put("layout/fragment_set_0", R.layout.fragment_set);
            sKeys.put("layout/fragment_set_ali_wechat_pay_account_0", R.layout.fragment_set_ali_wechat_pay_account);
            sKeys.put("layout/fragment_set_bank_card_account_0", R.layout.fragment_set_bank_card_account);
            sKeys.put("layout/fragment_set_nick_name_0", R.layout.fragment_set_nick_name);
            sKeys.put("layout/fragment_set_pay_pwd_0", R.layout.fragment_set_pay_pwd);
            sKeys.put("layout/fragment_set_pay_pwd_by_phone_code_0", R.layout.fragment_set_pay_pwd_by_phone_code);
            sKeys.put("layout/fragment_set_pay_pwd_confirm_0", R.layout.fragment_set_pay_pwd_confirm);
            sKeys.put("layout/fragment_set_pay_pwd_old_0", R.layout.fragment_set_pay_pwd_old);
            sKeys.put("layout/fragment_set_pwd_0", R.layout.fragment_set_pwd);
            sKeys.put("layout/fragment_set_pwd_success_0", R.layout.fragment_set_pwd_success);
            sKeys.put("layout/fragment_sign_in_0", R.layout.fragment_sign_in);
            sKeys.put("layout/fragment_toolbar_0", R.layout.fragment_toolbar);
            sKeys.put("layout/fragment_transaction_record_0", R.layout.fragment_transaction_record);
            sKeys.put("layout/fragment_wallet_0", R.layout.fragment_wallet);
            sKeys.put("layout/fragment_withdrawal_0", R.layout.fragment_withdrawal);
            sKeys.put("layout/fragment_withdrawal_account_0", R.layout.fragment_withdrawal_account);
            sKeys.put("layout/item_expression_store_0", R.layout.item_expression_store);
            sKeys.put("layout/item_expression_store_detail_0", R.layout.item_expression_store_detail);
            sKeys.put("layout/item_go_chat_circle_hot_0", R.layout.item_go_chat_circle_hot);
            sKeys.put("layout/item_multi_collection_record_bottom_0", R.layout.item_multi_collection_record_bottom);
            sKeys.put("layout/item_multi_collection_record_middle_0", R.layout.item_multi_collection_record_middle);
            sKeys.put("layout/item_multi_collection_record_month_0", R.layout.item_multi_collection_record_month);
            sKeys.put("layout/item_multi_collection_record_top_0", R.layout.item_multi_collection_record_top);
            sKeys.put("layout/item_multi_empty_0", R.layout.item_multi_empty);
            sKeys.put("layout/item_multi_empty_wrap_0", R.layout.item_multi_empty_wrap);
            sKeys.put("layout/item_multi_found_0", R.layout.item_multi_found);
            sKeys.put("layout/item_multi_my_image_add_0", R.layout.item_multi_my_image_add);
            // The _add_at tag is listed after the plain _add tag here, as in the constants;
            // HashMap ignores insertion order either way.
            sKeys.put("layout/item_multi_my_image_add_at_0", R.layout.item_multi_my_image_add_at);
            sKeys.put("layout/item_multi_my_image_publish_0", R.layout.item_multi_my_image_publish);
            sKeys.put("layout/item_multi_my_image_publish_at_0", R.layout.item_multi_my_image_publish_at);
            sKeys.put("layout/item_multi_redpacket_record_middle_0", R.layout.item_multi_redpacket_record_middle);
            sKeys.put("layout/item_multi_redpacket_record_top_0", R.layout.item_multi_redpacket_record_top);
            sKeys.put("layout/item_my_album_0", R.layout.item_my_album);
            sKeys.put("layout/item_my_follow_0", R.layout.item_my_follow);
            sKeys.put("layout/item_nearby_0", R.layout.item_nearby);
            sKeys.put("layout/item_person_information_0", R.layout.item_person_information);
            sKeys.put("layout/layout_history_search_0", R.layout.layout_history_search);
            // Maps "layout/toolbar_0" to R.layout.toolbar. The tag for fragment_toolbar is a
            // separate key with a separate value.
            sKeys.put("layout/toolbar_0", R.layout.toolbar);
            // Last put, completing 161 entries, one for each LAYOUT_ constant and each switch
            // case.
            sKeys.put("layout/topnavigationbar_0", R.layout.topnavigationbar);
        }
    }
}
