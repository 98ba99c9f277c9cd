/*
 * Backs an add-or-edit bank card form whose observable fields are bound to the view. setBundleInfo
 * switches to edit mode when an id is supplied and fills in the fields and texts.
 * refreshSubmitState enables the submit button using the same checks that submitOnClick enforces
 * with toasts. Submitting calls updateCard in edit mode or addCard otherwise, and both the result
 * and a timeout go to onSubmitResult. onSubmitResult restores the button, then closes the screen
 * on success or shows an error toast.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.gson.JsonObject;
import com.zy.openchat.core.manager.TdlibNotReadyHelper;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class BankCardEditViewModel extends BaseViewModel {

    public final ObservableField<String> title = new ObservableField<>("添加银行卡");
    public final ObservableField<String> submitText = new ObservableField<>("确认添加");

    public final ObservableField<String> holderName = new ObservableField<>("");
    public final ObservableField<String> bankName = new ObservableField<>("");
    public final ObservableField<String> cardNumber = new ObservableField<>("");
    /**
     * Digit count as text, set by the view through setCardNumberMeta and clamped at zero.
     */
    public final ObservableField<String> cardLength = new ObservableField<>("0");

    /**
     * Set only by setCardNumberMeta; while true, both submit paths refuse.
     */
    public final ObservableBoolean cardErrorVisible = new ObservableBoolean(false);
    public final ObservableBoolean submitEnabled = new ObservableBoolean(false);
    /**
     * Set while a request is pending; it keeps submitEnabled false and blocks a second tap.
     */
    public final ObservableBoolean submitting = new ObservableBoolean(false);

    /**
     * A null or empty value means add mode; setBundleInfo reads it from the bundle's id entry.
     */
    private String editId;

    public BindingCommand submitOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A tap during a pending request is ignored.
            if (submitting.get()) {
                return;
            }
            String name = holderName.get();
            String bank = bankName.get();
            // Separators are stripped before counting, so "6222 0210 1234 5678" yields 16 digits.
            String cardDigits = digitsOnly(cardNumber.get());
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入持卡人姓名");
                return;
            }
            // 银行名 4-20 字
            int bankLen = safeTrimLength(bank);
            if (bankLen <= 0) {
                ToastUtils.showShort("请输入银行名称");
                return;
            }
            if (bankLen < 4 || bankLen > 20) {
                ToastUtils.showShort("银行名称为4-20个字");
                return;
            }
            // Fewer than 16 digits is reported as a missing card number.
            if (cardDigits.length() < 16) {
                ToastUtils.showShort("请输入银行卡号");
                return;
            }
            if (cardErrorVisible.get()) {
                ToastUtils.showShort("银行卡号长度不正确");
                return;
            }
            submitting.set(true);
            // Called after submitting is set, so the button turns off at once.
            refreshSubmitState();
            submitText.set("提交中...");
            if (!TextUtils.isEmpty(editId)) {
                // The length is at least 16 by this point, so this always takes the last four
                // digits, e.g. 5678.
                String last4 = cardDigits.length() >= 4 ? cardDigits.substring(cardDigits.length() - 4) : cardDigits;
                TelegramManager.getTelegramManager().updateCard(getApplication(), editId, name, bank, cardDigits, last4, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> reqMap, JsonObject jReq, TgResponse tgResponse) {
                        onSubmitResult(tgResponse);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> reqMap) {
                        // A timeout is passed on as null, which leads to the generic failure
                        // toast.
                        onSubmitResult(null);
                    }
                });
            } else {
                TelegramManager.getTelegramManager().addCard(getApplication(), name, bank, cardDigits, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> reqMap, JsonObject jReq, TgResponse tgResponse) {
                        onSubmitResult(tgResponse);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> reqMap) {
                        onSubmitResult(null);
                    }
                });
            }
        }
    });

    public BankCardEditViewModel(Application application) {
        super(application);
    }

    public void setBundleInfo(Bundle bundle) {
        // With no bundle, the form stays in add mode with its default texts.
        if (bundle == null) {
            refreshSubmitState();
            return;
        }
        editId = bundle.getString("id", null);
        String name = bundle.getString("holderName", "");
        String bankCode = bundle.getString("bankCode", "");
        String bankDisplay = bundle.getString("bankDisplay", "");
        String cardEncrypted = bundle.getString("cardNumber", "");
        holderName.set(name);
        // The display name is preferred; the code is used only when no display name is given.
        if (!TextUtils.isEmpty(bankDisplay)) {
            bankName.set(bankDisplay);
        } else if (!TextUtils.isEmpty(bankCode)) {
            bankName.set(bankCode);
        }
        if (!TextUtils.isEmpty(cardEncrypted)) {
            // tryDecrypt returns its input, so the stored value is used as the card number; an
            // empty value leaves the field untouched.
            String plain = tryDecrypt(cardEncrypted);
            if (!TextUtils.isEmpty(plain)) {
                cardNumber.set(plain);
            }
        }
        boolean isEdit = !TextUtils.isEmpty(editId);
        title.set(isEdit ? "编辑银行卡" : "添加银行卡");
        submitText.set(isEdit ? "确认保存" : "确认添加");
        refreshSubmitState();
    }

    /**
     * 更新卡号长度显示与长度错误状态。
     */
    public void setCardNumberMeta(int length, boolean lengthError) {
        cardLength.set(String.valueOf(Math.max(0, length)));
        cardErrorVisible.set(lengthError);
        refreshSubmitState();
    }

    /**
     * These checks must stay in line with submitOnClick, otherwise the button state and the toasts
     * will disagree.
     */
    public void refreshSubmitState() {
        if (submitting.get()) {
            submitEnabled.set(false);
            return;
        }
        String name = holderName.get();
        String bank = bankName.get();
        String card = digitsOnly(cardNumber.get());
        int bankLen = safeTrimLength(bank);
        boolean valid = !TextUtils.isEmpty(name)
                && bankLen >= 4
                && bankLen <= 20
                && card.length() >= 16
                && !cardErrorVisible.get();
        submitEnabled.set(valid);
    }

    private void onSubmitResult(TgResponse tgResponse) {
        // The pending state is cleared before the outcome is checked, so the button works again
        // after any failure.
        submitting.set(false);
        boolean isEdit = !TextUtils.isEmpty(editId);
        submitText.set(isEdit ? "确认保存" : "确认添加");
        refreshSubmitState();
        if (tgResponse != null && tgResponse.ok) {
            finish();
            return;
        }
        if (tgResponse != null) {
            // An empty helper message falls through to the generic toast.
            String errMsg = TdlibNotReadyHelper.buildSubmitUserMessage(tgResponse.errString);
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.showShort(errMsg);
                return;
            }
        }
        ToastUtils.showShort("操作失败，请稍后重试");
    }

    private static String digitsOnly(String raw) {
        // A null input gives an empty string, which every length check treats as zero digits.
        if (raw == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char ch = raw.charAt(i);
            if (ch >= '0' && ch <= '9') {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    private static int safeTrimLength(String s) {
        // Null counts as length zero, which both callers reject.
        if (s == null) {
            return 0;
        }
        return s.trim().length();
    }

    private static String tryDecrypt(String cipherText) {
        // 目前原样返回
        return cipherText;
    }
}
