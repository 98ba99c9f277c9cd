/*
 * Wraps the lottery and sign-in server calls as custom requests sent through the TelegramManager
 * singleton. Each public method checks that the session data is valid, reserves a request id,
 * builds a sendCustomRequest map with a method name and empty parameters, and registers it with
 * addTask along with an adapter callback. The adapter checks for a missing or error reply, takes
 * the payload from customResultData, maps it to a typed result and passes that to the caller's
 * block. Any parse failure is caught and reported as a fallback value, and timeouts are forwarded
 * unchanged. The single instance holds no state of its own and only groups these calls.
 */
package com.zy.openchat.core.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zy.openchat.core.model.lottery.LotteryConfig;
import com.zy.openchat.core.model.lottery.LotteryCountResult;
import com.zy.openchat.core.model.lottery.LotteryRecord;
import com.zy.openchat.core.model.lottery.LotteryResult;
import com.zy.openchat.core.model.lottery.SignInHistoryRecord;
import com.zy.openchat.core.model.lottery.SignInResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryManager {
    /**
     * Volatile so that a thread reading a non-null value in the unsynchronized first check of
     * getInstance also sees a fully constructed object.
     */
    private static volatile LotteryManager instance = null;

    private LotteryManager() {

    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static LotteryManager getInstance() {
        if (instance == null) {
            synchronized (LotteryManager.class) {
                if (instance == null) {
                    instance = new LotteryManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取抽奖配置
     */
    public void getLotteryConfig(Context context, TgResultBlock<LotteryConfig> resultBlock) {
        TelegramManager telegramManager = TelegramManager.getTelegramManager();
        // When the session data is not valid the method returns at once, and neither onResult nor
        // onTimeout is ever invoked, so a caller waiting on the callback gets no answer.
        if(!telegramManager.getTgData().isValid()) {
            return;
        }
        // A fresh id for each call; the same value goes into the @extra field and to addTask,
        // which later delivers the reply or timeout for it.
        int requestId = telegramManager.getTgData().getNextRequestId();

        Map<String, Object> request = new HashMap<>();
        request.put("@type", "sendCustomRequest");
        request.put("method", "lottery.config");
        // Parameters are sent as JSON text, not as a nested map; this call takes no arguments, so
        // the text is an empty object.
        request.put("parameters", "{}");
        request.put("@extra", requestId);

        // The task name matches the method name; the anonymous TgResultBlock<Object> adapts the
        // untyped reply to the caller's typed LotteryConfig callback.
        telegramManager.addTask("getLotteryConfig", requestId, request, new TgResultBlock<Object>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject object, Object result) {
                // A missing reply or one flagged as an error reaches the caller with a null
                // result, but the raw object is still passed so the caller can read the error
                // itself.
                if (object == null || TelegramManager.isResultError(object)) {
                    resultBlock.onResult(request, object, null);
                    return;
                }
                try {
                    // The payload comes from customResultData; when that yields null the caller
                    // gets null rather than an empty config.
                    JsonObject resultObject = TelegramManager.customResultData(object);
                    if (resultObject != null) {
                        LotteryConfig config = new Gson().fromJson(resultObject, LotteryConfig.class);
                        resultBlock.onResult(request, object, config);
                    } else {
                        resultBlock.onResult(request, object, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultBlock.onResult(request, object, null);
                }
            }

            // Timeouts skip all parsing and reach the caller with only the original request map.
            @Override
            public void onTimeout(Map<String, Object> request) {
                resultBlock.onTimeout(request);
            }
        });
    }

    /**
     * 参与抽奖
     */
    public void drawLottery(Context context, TgResultBlock<LotteryResult> resultBlock) {
        TelegramManager telegramManager = TelegramManager.getTelegramManager();
        if(!telegramManager.getTgData().isValid()) {
            return;
        }
        int requestId = telegramManager.getTgData().getNextRequestId();

        Map<String, Object> request = new HashMap<>();
        request.put("@type", "sendCustomRequest");
        request.put("method", "lottery.draw");
        request.put("parameters", "{}");
        request.put("@extra", requestId);

        // Same flow as getLotteryConfig, with the payload mapped to LotteryResult; a null result
        // can mean an error reply, an empty payload or a parse failure.
        telegramManager.addTask("drawLottery", requestId, request, new TgResultBlock<Object>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject object, Object result) {
                if (object == null || TelegramManager.isResultError(object)) {
                    resultBlock.onResult(request, object, null);
                    return;
                }
                try {
                    JsonObject resultObject = TelegramManager.customResultData(object);
                    if (resultObject != null) {
                        LotteryResult drawResult = new Gson().fromJson(resultObject, LotteryResult.class);
                        resultBlock.onResult(request, object, drawResult);
                    } else {
                        resultBlock.onResult(request, object, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultBlock.onResult(request, object, null);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                resultBlock.onTimeout(request);
            }
        });
    }

    /**
     * 获取抽奖历史记录
     */
    public void getLotteryHistory(Context context, TgResultBlock<List<LotteryRecord>> resultBlock) {
        TelegramManager telegramManager = TelegramManager.getTelegramManager();
        if(!telegramManager.getTgData().isValid()) {
            return;
        }
        int requestId = telegramManager.getTgData().getNextRequestId();

        Map<String, Object> request = new HashMap<>();
        request.put("@type", "sendCustomRequest");
        request.put("method", "lottery.history");
        request.put("parameters", "{}");
        request.put("@extra", requestId);

        telegramManager.addTask("getLotteryHistory", requestId, request, new TgResultBlock<Object>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject object, Object result) {
                if (object == null || TelegramManager.isResultError(object)) {
                    resultBlock.onResult(request, object, null);
                    return;
                }
                try {
                    JsonObject resultObject = TelegramManager.customResultData(object);
                    // The list lives under a records key; a payload without that key is reported
                    // as null, not as an empty list, exactly like an error reply.
                    if (resultObject != null && resultObject.has("records")) {
                        // The TypeToken subclass keeps the generic element type, which a plain
                        // List.class would lose, so Gson builds LotteryRecord objects instead of
                        // generic maps.
                        java.lang.reflect.Type listType = new TypeToken<List<LotteryRecord>>(){}.getType();
                        List<LotteryRecord> records = new Gson().fromJson(resultObject.get("records"), listType);
                        resultBlock.onResult(request, object, records);
                    } else {
                        resultBlock.onResult(request, object, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultBlock.onResult(request, object, null);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                resultBlock.onTimeout(request);
            }
        });
    }

    /**
     * 获取抽奖次数
     */
    public void getLotteryCount(Context context, TgResultBlock<LotteryCountResult> resultBlock) {
        // Same request pattern as the others, but this method never hands the caller a null result
        // from onResult.
        TelegramManager telegramManager = TelegramManager.getTelegramManager();
        if(!telegramManager.getTgData().isValid()) {
            return;
        }
        int requestId = telegramManager.getTgData().getNextRequestId();

        Map<String, Object> request = new HashMap<>();
        request.put("@type", "sendCustomRequest");

        request.put("method", "lottery.getCount");
        request.put("parameters", "{}");
        request.put("@extra", requestId);

        telegramManager.addTask("getLotteryCount", requestId, request, new TgResultBlock<Object>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject object, Object result) {
                if (object == null || TelegramManager.isResultError(object)) {
                    // Unlike the other methods, failures here yield a new, empty
                    // LotteryCountResult instead of null, so callers can read its fields without a
                    // null check; the fields then hold whatever the class sets by default.
                    resultBlock.onResult(request, object, new LotteryCountResult());
                    return;
                }
                try {
                    JsonObject resultObject = TelegramManager.customResultData(object);
                    // Fields are read by hand rather than by Gson, so each is set only when its
                    // key is present and not JSON null, otherwise the default stays.
                    LotteryCountResult countResult = new LotteryCountResult();
                    if (resultObject != null) {
                        if (resultObject.has("remainCount") && !resultObject.get("remainCount").isJsonNull()) {
                            // getAsInt also accepts a numeric string, so "3" gives 3; a
                            // non-numeric value such as "abc" throws and ends in the catch below.
                            countResult.remainCount = resultObject.get("remainCount").getAsInt();
                        }
                        if (resultObject.has("prompt") && !resultObject.get("prompt").isJsonNull()) {
                            // A prompt that is an object or array throws here, which also discards
                            // a remainCount already read above.
                            countResult.prompt = resultObject.get("prompt").getAsString();
                        }
                    }
                    resultBlock.onResult(request, object, countResult);
                } catch (Exception e) {
                    // A parse failure drops any fields already set: the caller receives a fresh
                    // empty result, not the partly filled one.
                    e.printStackTrace();
                    resultBlock.onResult(request, object, new LotteryCountResult());
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                resultBlock.onTimeout(request);
            }
        });
    }

    /**
     * 检查当前用户是否已签到
     */
    public void checkSignInStatus(Context context, TgResultBlock<Boolean> resultBlock) {
        TelegramManager telegramManager = TelegramManager.getTelegramManager();
        if (!telegramManager.getTgData().isValid()) {
            return;
        }
        int requestId = telegramManager.getTgData().getNextRequestId();
        Map<String, Object> request = new HashMap<>();
        request.put("@type", "sendCustomRequest");
        // Asks the server for today's sign-in state; the answer is reduced to a single Boolean.
        request.put("method", "lottery.checkSignIn");
        request.put("parameters", "{}");
        request.put("@extra", requestId);
        telegramManager.addTask("checkSignInStatus", requestId, request, new TgResultBlock<Object>() {
            @Override
            public void onResult(Map<String, Object> reqMap, JsonObject obj, Object result) {
                // Every failure path here reports false, so "not signed in" and "could not check"
                // look the same in the result; only the raw object tells them apart.
                if (obj == null || TelegramManager.isResultError(obj)) {
                    resultBlock.onResult(reqMap, obj, false);
                    return;
                }
                try {
                    JsonObject resultObject = TelegramManager.customResultData(obj);
                    if (resultObject != null && resultObject.has("signedIn")) {
                        // A signedIn value that is JSON null, an object or an array throws in
                        // getAsBoolean and ends as false via the catch; a string is parsed, so
                        // "true" in any letter case gives true and other text false.
                        resultBlock.onResult(reqMap, obj, resultObject.get("signedIn").getAsBoolean());
                    } else {
                        resultBlock.onResult(reqMap, obj, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultBlock.onResult(reqMap, obj, false);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> reqMap) {
                resultBlock.onTimeout(reqMap);
            }
        });
    }

    /**
     * 用户签到
     */
    public void signIn(Context context, TgResultBlock<SignInResult> resultBlock) {
        // The request is sent on every call; nothing here consults checkSignInStatus first, so
        // repeat calls reach the server and it decides the outcome.
        TelegramManager telegramManager = TelegramManager.getTelegramManager();
        if (!telegramManager.getTgData().isValid()) {
            return;
        }
        int requestId = telegramManager.getTgData().getNextRequestId();

        Map<String, Object> request = new HashMap<>();
        request.put("@type", "sendCustomRequest");
        request.put("method", "lottery.signIn");
        request.put("parameters", "{}");
        request.put("@extra", requestId);

        telegramManager.addTask("signIn", requestId, request, new TgResultBlock<Object>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject object, Object result) {
                if (object == null || TelegramManager.isResultError(object)) {
                    resultBlock.onResult(request, object, null);
                    return;
                }
                try {
                    JsonObject resultObject = TelegramManager.customResultData(object);
                    if (resultObject != null) {
                        // The whole payload is mapped to SignInResult; JSON keys without a
                        // matching field are ignored by Gson, and fields with no key keep their
                        // defaults.
                        SignInResult signInResult = new Gson().fromJson(resultObject, SignInResult.class);
                        resultBlock.onResult(request, object, signInResult);
                    } else {
                        resultBlock.onResult(request, object, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultBlock.onResult(request, object, null);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                resultBlock.onTimeout(request);
            }
        });
    }

    /**
     * 获取签到记录
     */
    public void getSignInHistory(Context context, TgResultBlock<List<SignInHistoryRecord>> resultBlock) {
        TelegramManager telegramManager = TelegramManager.getTelegramManager();
        if (!telegramManager.getTgData().isValid()) {
            return;
        }
        int requestId = telegramManager.getTgData().getNextRequestId();

        Map<String, Object> request = new HashMap<>();
        request.put("@type", "sendCustomRequest");
        request.put("method", "lottery.signInHistory");
        request.put("parameters", "{}");
        request.put("@extra", requestId);

        telegramManager.addTask("getSignInHistory", requestId, request, new TgResultBlock<Object>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject object, Object result) {
                if (object == null || TelegramManager.isResultError(object)) {
                    resultBlock.onResult(request, object, null);
                    return;
                }
                try {
                    JsonObject resultObject = TelegramManager.customResultData(object);
                    // As in getLotteryHistory, a missing records key gives null, and the records
                    // array is mapped through a TypeToken so each element becomes a
                    // SignInHistoryRecord.
                    if (resultObject != null && resultObject.has("records")) {
                        java.lang.reflect.Type listType = new TypeToken<List<SignInHistoryRecord>>(){}.getType();
                        List<SignInHistoryRecord> records = new Gson().fromJson(resultObject.get("records"), listType);
                        resultBlock.onResult(request, object, records);
                    } else {
                        resultBlock.onResult(request, object, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultBlock.onResult(request, object, null);
                }
            }

            // Timeouts again bypass parsing and go straight to the caller.
            @Override
            public void onTimeout(Map<String, Object> request) {
                resultBlock.onTimeout(request);
            }
        });
    }
}
