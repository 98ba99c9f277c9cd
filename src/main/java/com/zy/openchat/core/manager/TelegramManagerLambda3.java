/*
 * Runnable that holds the arguments of one media send and, when run, passes them to
 * TelegramManager.performSendOssChatMedia. This lets the call be posted to a thread or handler
 * instead of being made inline. It keeps no other state and returns nothing; any outcome reaches
 * the caller only through the stored resultBlock.
 */
package com.zy.openchat.core.manager;

import android.content.Context;

import com.zy.openchat.core.model.message.MessageInfo;

import java.io.File;

public final class TelegramManagerLambda3 implements Runnable {
    public final TelegramManager manager;
    public final Context context;
    public final long secondLong;
    public final int thirdInt;
    public final File file;
    public final String sixthString;
    public final MessageInfo messageInfo;
    public final TgResultBlock resultBlock;
    public final long firstLong;
    public final String firstString;
    public final String secondString;
    public final String thirdString;
    public final String fourthString;
    public final String fifthString;
    public final int firstInt;
    public final int secondInt;

    /**
     * Fields are declared in a different order from these parameters, but run passes them on in
     * this constructor's order. A new argument must therefore go in at the same position here and
     * in the performSendOssChatMedia call.
     */
    public TelegramManagerLambda3(TelegramManager telegramManager, Context context, long firstLong, String firstString, String secondString, String thirdString, String fourthString, String fifthString, int firstInt, int secondInt, long secondLong, int thirdInt, File file, String sixthString, MessageInfo messageInfo, TgResultBlock tgResultBlock) {
        this.manager = telegramManager;
        this.context = context;
        this.firstLong = firstLong;
        this.firstString = firstString;
        this.secondString = secondString;
        this.thirdString = thirdString;
        this.fourthString = fourthString;
        this.fifthString = fifthString;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.secondLong = secondLong;
        this.thirdInt = thirdInt;
        this.file = file;
        this.sixthString = sixthString;
        this.messageInfo = messageInfo;
        this.resultBlock = tgResultBlock;
    }

    @Override
    public final void run() {
        // No checks of its own are made; the thread that executes this Runnable is the thread
        // performSendOssChatMedia runs on.
        this.manager.performSendOssChatMedia(this.context, this.firstLong, this.firstString, this.secondString, this.thirdString, this.fourthString, this.fifthString, this.firstInt, this.secondInt, this.secondLong, this.thirdInt, this.file, this.sixthString, this.messageInfo, this.resultBlock);
    }
}
