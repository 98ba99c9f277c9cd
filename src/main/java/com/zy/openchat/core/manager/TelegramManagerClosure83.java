/*
 * Receives one page of chat history and either passes it straight to the caller's resultBlock or
 * schedules a delayed retry. A page counts as empty in two cases. The first is loading from the
 * newest message (fromMessageId 0) and getting null or at most one message. The second is loading
 * before a given message and getting nothing. An empty page is retried only when attempt is below
 * 1 and the connection is not Updating; a main-thread Handler then runs retryChatHistory. Most
 * paths check isActivityDestroy first and drop the result without a callback when it reports true.
 */
package com.zy.openchat.core.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.util.Common;

import java.util.List;
import java.util.Map;

class TelegramManagerClosure83 implements TgResultBlock<List<MessageInfo>> {
    final TelegramManager manager;
    final Context context;
    final long chatId;
    final int offset;
    final int limit;
    final long fromMessageId;
    /**
     * Retry count passed in by the caller; only values below 1 allow a retry to be scheduled.
     */
    final int attempt;
    final TgResultBlock resultBlock;

    TelegramManagerClosure83(TelegramManager manager, Context context, long fromMessageId, int attempt, long chatId, int offset, int limit, TgResultBlock resultBlock) {
        this.manager = manager;
        this.context = context;
        this.chatId = chatId;
        this.offset = offset;
        this.limit = limit;
        this.fromMessageId = fromMessageId;
        this.attempt = attempt;
        this.resultBlock = resultBlock;
    }

    @Override
    public void onResult(Map<String, Object> request, JsonObject response, List<MessageInfo> list) {
        if (manager.isActivityDestroy(context)) {
            return;
        }
        boolean tdanowloading = false;
        // Example: fromMessageId 0 with a one-message list counts as empty and may be retried,
        // while fromMessageId 0 with two messages is delivered directly.
        boolean isFromEmpty = fromMessageId == 0 && (Common.isEmpty(list) || list.size() <= 1);
        boolean beforeEmpty = fromMessageId != 0 && Common.isEmpty(list);
        // While the connection state is Updating, an empty page is delivered as it is instead of
        // being retried.
        if (manager.tgData.getUserConnectionState() == TelegramManager.GoUserConnectionState.GoUserConnectionState_Updating) {
            tdanowloading = true;
        }
        if (isFromEmpty || beforeEmpty) {
            if (!tdanowloading && attempt < 1) {
                // The delay comes from the shared table, with the index clamped to its last entry;
                // under the attempt < 1 guard, attempt 0 picks entry 0.
                int delayMs = TelegramManager.CHAT_HISTORY_RETRY_DELAY_MS[Math.min(attempt, TelegramManager.CHAT_HISTORY_RETRY_DELAY_MS.length - 1)];
                Context context = this.context; // Copy to local variable for lambda
                boolean fromMessageEmpty = beforeEmpty; // Copy to local variable for lambda
                long chatId = this.chatId; // Copy to local variable for lambda
                int offset = this.offset; // Copy to local variable for lambda
                int limit = this.limit; // Copy to local variable for lambda
                TgResultBlock resultBlock = this.resultBlock; // Copy to local variable for lambda
                long fromMessageId = this.fromMessageId; // Copy to local variable for lambda
                int tryTimes = attempt; // Copy to local variable for lambda
                // The retry runs on the main looper after delayMs and is given the first request
                // and response, so the caller is answered with those rather than the retry's.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            retryChatHistory(
                                    context,
                                    fromMessageEmpty,
                                    chatId,
                                    offset,
                                    limit,
                                    resultBlock,
                                    request,
                                    response,
                                    fromMessageId,
                                    list,
                                    tryTimes
                            );
                        }
                        , delayMs);
            } else {
                resultBlock.onResult(request, response, list);
            }

        } else {
            resultBlock.onResult(request, response, list);
        }
    }

    public void retryChatHistory(Context context, boolean fromMessageEmpty, long chatId, int offset, int limit, TgResultBlock resultBlock,
                                 Map<String, Object> request, JsonObject response, long fromMessageId, List<MessageInfo> list, int tryTimes) {
        if (manager.isActivityDestroy(context)) {
            return;
        }

        // An empty page before a message is handled by reloading from the newest message (from 0),
        // then passing that page through filterOlderChatHistory with the original fromMessageId.
        if (fromMessageEmpty) {
            manager.getChatMessageList(context, chatId, 0, offset, limit, new TgResultBlock<List<MessageInfo>>() {
                @Override
                public void onResult(Map<String, Object> _request, JsonObject _response, List<MessageInfo> _list) {
                    if (manager.isActivityDestroy(context)) {
                        return;
                    }
                    resultBlock.onResult(request, response, manager.filterOlderChatHistory(_list, fromMessageId));
                }

                @Override
                public void onTimeout(Map<String, Object> _request) {
                    // If the reload times out, the original empty page is delivered instead of a
                    // timeout.
                    resultBlock.onResult(request, response, list);
                }
            });
        } else {
            // An empty newest-first page is fetched again from 0 with the attempt count raised by
            // one, and resultBlock is handed over directly.
            manager.fetchChatHistoryWithRetry(context, chatId, 0, offset, limit, attempt + 1, resultBlock);
        }
    }

    @Override
    public void onTimeout(Map<String, Object> request) {
        if (manager.isActivityDestroy(context)) {
            return;
        }
        // Timeouts are forwarded without any retry.
        resultBlock.onTimeout(request);
    }
}
