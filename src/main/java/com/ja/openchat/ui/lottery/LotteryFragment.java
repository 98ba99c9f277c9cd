/*
 * Runs the lottery screen. When it resumes or is unhidden, it asks the view model for config and
 * draw count, and maps the published prize list to wheel items with icons chosen by name keywords.
 * Spin is ignored while spinning, diverted to a prompt dialog when promptMsg is non-empty, or to a
 * two-second tip when no draws remain. Otherwise the button stays disabled until the wheel stops,
 * the draw fails or the drawn prize id is missing. The landed prize appears in a result dialog,
 * and other controls open records, sign-in, history and rules.
 */
package com.ja.openchat.ui.lottery;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentLotteryBinding;
import com.ja.openchat.ui.lottery.view.LotteryTipPopupView;
import com.ja.openchat.ui.lottery.view.LotteryWheelView;
import com.ja.openchat.viewmodels.LotteryViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.model.lottery.LotteryPrize;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 幸运抽奖界面
 * 功能：显示抽奖轮盘、抽奖次数、签到入口、规则说明
 */
public class LotteryFragment extends BaseFragment<FragmentLotteryBinding, LotteryViewModel> {
    @Override
    public void initData() {
        super.initData();
        // 数据初始化由 onResume/onHiddenChanged 方法驱动
    }

    /**
     * Both onResume and onHiddenChanged reload, because showing a hidden fragment does not call
     * onResume; the isHidden check stops a hidden instance from loading on activity resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            viewModel.getLotteryConfig();
            viewModel.getLotteryCount();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            viewModel.getLotteryConfig();
            viewModel.getLotteryCount();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 监听轮盘奖品列表变化
        viewModel.prizesEvent.observe(this, new Observer<List<LotteryPrize>>() {
            @Override
            public void onChanged(List<LotteryPrize> wheelPrizes) {
                // A null or empty list leaves the wheel's current items in place.
                if (wheelPrizes != null && !wheelPrizes.isEmpty()) {
                    List<LotteryWheelView.PrizeItem> items = new ArrayList<>();
                    for (LotteryPrize wp : wheelPrizes) {
                        // Checks run in order and the first match wins, so a name containing both
                        // 车 and 红包 gets the car icon; names matching no keyword keep the default
                        // icon.
                        int iconRes = R.drawable.l_sorry; // 默认
                        if (wp.name.contains("谢谢参与")) {
                            iconRes = R.drawable.l_sorry;
                        } else if (wp.name.contains("车")) {
                            iconRes = R.drawable.l_qiche;
                        } else if (wp.name.contains("手机") || wp.name.contains("华为")) {
                            iconRes = R.drawable.l_phone;
                        } else if (wp.name.contains("黄金")) {
                            iconRes = R.drawable.l_huangjing;
                        } else if (wp.name.contains("股权")) {
                            iconRes = R.drawable.l_guquan;
                        } else if (wp.name.contains("红包")) {
                            iconRes = R.drawable.l_hongbao;
                        }

                        String displayName = wp.name;
                        // 如果是红包，且没有换行，则添加换行
                        if (displayName.contains("红包") && !displayName.contains("\n")) {
                            displayName = displayName.replace("红包", "红包\n");
                        }

                        // The server id is kept on each item so a drawn prize id can be matched
                        // back to its wheel position.
                        items.add(new LotteryWheelView.PrizeItem(wp.id, displayName, iconRes));
                    }
                    binding.wheelView.setItems(items);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        binding.btnSpin.setOnClickListener(v -> {
            // Taps during a spin are dropped so a second draw cannot start before the first result
            // is shown.
            if (binding.wheelView.isSpinning()) return;

            // 检查 prompt 拦截
            if (handlePromptIntercept()) return;

            // 检查剩余抽奖次数
            if (viewModel.drawTimes.get() <= 0) {
                // Shown without a shadow, centred horizontally and pushed down by 40% of the app
                // height; for example, an app height of 2000 px gives an 800 px offset.
                LotteryTipPopupView popupView = new LotteryTipPopupView(getActivity());
                new XPopup.Builder(getActivity())
                        .hasShadowBg(false)
                        .isCenterHorizontal(true)
                        .offsetY((int) (XPopupUtils.getAppHeight(getActivity()) * 0.4f))
                        .asCustom(popupView)
                        .show();
                // 2秒后自动关闭
                popupView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the tip 2000 ms after it is posted, with no user action needed.
                        popupView.dismiss();
                    }
                }, 2000);
                // Returns before the button is disabled, so the user can tap again at once.
                return;
            }

            // 禁用按钮防止连续点击
            binding.btnSpin.setEnabled(false);

            // 调用抽奖接口
            viewModel.drawLottery(new LotteryViewModel.OnDrawResultListener() {
                @Override
                public void onDrawSuccess(int prizeId) {
                    // 根据返回的 prizeId，在轮盘 items 中找到对应 index 并转动到该位置
                    List<LotteryWheelView.PrizeItem> items = binding.wheelView.getItems();
                    // A linear search over the wheel items takes the first item whose id equals
                    // prizeId; -1 means the id is not on the wheel.
                    int targetIndex = -1;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).id == prizeId) {
                            targetIndex = i;
                            break;
                        }
                    }
                    if (targetIndex != -1) {
                        // The button stays disabled here and is re-enabled in the spin-end
                        // callback once the wheel stops.
                        binding.wheelView.spinToIndex(targetIndex);
                    } else {
                        // 没找到匹配奖品，提示用户并允许重试
                        binding.btnSpin.setEnabled(true);
                        ToastUtils.showShort("未找到对应奖品配置");
                    }
                }

                @Override
                public void onDrawFailed() {
                    // 抽奖失败，直接释放按钮锁定
                    binding.btnSpin.setEnabled(true);
                }
            });
        });

        // 转盘停止回调
        binding.wheelView.setOnSpinEndListener(new LotteryWheelView.OnSpinEndListener() {
            @Override
            public void onSpinEnd(int index, LotteryWheelView.PrizeItem item) {
                // If the activity is gone or finishing, the callback returns before re-enabling
                // the button or building a dialog on a dead window.
                if (getActivity() == null || getActivity().isFinishing()) return;
                binding.btnSpin.setEnabled(true);
                showResultDialog(item);
            }
        });

        // 抽奖次数点击事件
        binding.cardTimes.setOnClickListener(v -> {
            // Shows the count currently held by the view model, which may lag the server until the
            // next reload.
            ToastUtils.showShort("抽奖次数：" + viewModel.drawTimes.get());
        });

        // 抽奖记录按钮点击
        binding.btnRecord.setOnClickListener(v -> {
            // Records and sign-in share the prompt check with spinning; sign-in history and rules
            // open without it.
            if (handlePromptIntercept()) return;
            showRecordDialog();
        });

        // 签到历史按钮点击
        binding.btnSignInHistory.setOnClickListener(v -> showSignInHistory());

        // 签到入口点击
        binding.ivSignInEntry.setOnClickListener(v -> {
            if (handlePromptIntercept()) return;
            startActivity(SignInActivity.class);
        });

        // 规则说明点击
        binding.cardRules.setOnClickListener(v -> {
            showRulesDialog();
        });
    }

    /**
     * 拦截抽奖相关前置校验，拦截时返回 true，调用方可直接 return
     */
    private boolean handlePromptIntercept() {
        // Any non-empty promptMsg blocks the action and shows that message instead; null or empty
        // lets the caller continue.
        if (!TextUtils.isEmpty(viewModel.promptMsg)) {
            showPromptDialog(viewModel.promptMsg);
            return true;
        }
        return false;
    }

    /**
     * 显示中奖/未中奖结果弹窗
     */
    private void showResultDialog(LotteryWheelView.PrizeItem prize) {
        // A null item shows nothing; the spin button was already re-enabled by the caller.
        if (prize == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_lottery_result, null);

        View headerBg = dialogView.findViewById(R.id.vHeaderBg);
        View congratsIcon = dialogView.findViewById(R.id.ivCongratsIcon);
        View congratsTitle = dialogView.findViewById(R.id.tvCongratsTitle);
        ImageView ivPrizeIcon = dialogView.findViewById(R.id.ivPrizeIcon);
        TextView tvPrizeName = dialogView.findViewById(R.id.tvPrizeName);
        TextView tvPrizeDesc = dialogView.findViewById(R.id.tvPrizeDesc);
        TextView btnConfirm = dialogView.findViewById(R.id.btnConfirm);

        ivPrizeIcon.setImageResource(prize.iconResId);
        // The line break added for the wheel is stripped for the dialog, so "红包\n88元" is shown as
        // "红包88元".
        tvPrizeName.setText(prize.title.replace("\n", ""));

        // A consolation entry hides the whole congratulation header. Any other prize shows it,
        // with a description chosen by whether the title mentions 现金 or 红包.
        if (prize.title.contains("谢谢参与")) {
            tvPrizeDesc.setText("很遗憾，您未中奖");
            headerBg.setVisibility(View.GONE);
            congratsIcon.setVisibility(View.GONE);
            congratsTitle.setVisibility(View.GONE);
        } else {
            headerBg.setVisibility(View.VISIBLE);
            congratsIcon.setVisibility(View.VISIBLE);
            congratsTitle.setVisibility(View.VISIBLE);

            // 现金、红包类标准描述
            if (prize.title.contains("现金") || prize.title.contains("红包")) {
                tvPrizeDesc.setText("请截图中奖记录，进入国利民聊天APP联系办理小组专员领取");
            } else {
                tvPrizeDesc.setText("已发放到【抽奖记录】页面");
            }
        }

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
        if (dialog.getWindow() != null) {
            // The window background is cleared so only the inflated layout's own drawing shows
            // around the content.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The listener is attached after show; it only needs the created dialog instance to
        // dismiss it.
        btnConfirm.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 通用提示弹窗（复用结果弹窗布局，隐藏中奖展示元素）
     */
    private void showPromptDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_lottery_result, null);

        View headerBg = dialogView.findViewById(R.id.vHeaderBg);
        View congratsIcon = dialogView.findViewById(R.id.ivCongratsIcon);
        View congratsTitle = dialogView.findViewById(R.id.tvCongratsTitle);
        ImageView ivPrizeIcon = dialogView.findViewById(R.id.ivPrizeIcon);
        TextView tvPrizeName = dialogView.findViewById(R.id.tvPrizeName);
        TextView tvPrizeDesc = dialogView.findViewById(R.id.tvPrizeDesc);
        TextView btnConfirm = dialogView.findViewById(R.id.btnConfirm);

        // Reuses the result layout with a worry icon and puts the message in the name field,
        // hiding the description and every congratulation element.
        ivPrizeIcon.setImageResource(R.drawable.l_worry);
        tvPrizeName.setText(message);
        tvPrizeDesc.setVisibility(View.GONE);
        headerBg.setVisibility(View.GONE);
        congratsIcon.setVisibility(View.GONE);
        congratsTitle.setVisibility(View.GONE);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        btnConfirm.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 抽奖记录（跳转至独立 Activity）
     */
    private void showRecordDialog() {
        startActivity(com.ja.openchat.ui.lottery.LotteryHistoryActivity.class);
    }

    /**
     * 签到历史（跳转至独立 Activity）
     */
    private void showSignInHistory() {
        startActivity(com.ja.openchat.ui.lottery.LotterySignInHistoryActivity.class);
    }

    /**
     * 抽奖规则
     */
    private void showRulesDialog() {
        // A plain system dialog with fixed rules text; the positive button has no listener, so
        // tapping it just closes the dialog.
        new android.app.AlertDialog.Builder(getActivity())
                .setTitle("抽奖规则")
                .setMessage("1. 抽奖次数不足时，可以邀请好友获得抽奖次数\n" +
                        "2. 每天签到送1次抽奖\n" +
                        "3. 邀请好友送抽奖次数，邀请越多奖励越多")
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_lottery;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
