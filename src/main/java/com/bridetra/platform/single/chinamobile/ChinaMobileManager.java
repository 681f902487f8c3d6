/*
 * Asks a remote service which SMS payment channels and which of two SDKs (MobileMmSdk,
 * GameBaseSdk) the app may use, saves the answers in PrefStore, and starts those SDKs to match.
 * One shared instance is set up through setAppAndChannel, setMmData and setGbData. load then sends
 * request 141 and requestSupportStatus sends request 144, each with this object as the listener.
 * onSuccess and onFailure branch on the method ID to tell the two replies apart. Support flags are
 * stored as 1 for supported and 2 for unsupported, with 0 treated as unknown, and every reply to
 * 144 ends by calling the callback given to requestSupportStatus.
 */
package com.bridetra.platform.single.chinamobile;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.callback.ResultCallback;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.PayChannel;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.ResponseListener;
import com.bridetra.platform.single.net.ResponseListener.ListenerEvent;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.SupportStatusResponse;
import com.bridetra.platform.single.plugin.mobile.GameBaseSdk;
import com.bridetra.platform.single.plugin.mobile.MobileMmSdk;
import com.bridetra.platform.single.request.RequestParamBuilder;
import com.bridetra.platform.single.storage.PayChannelStore;
import com.bridetra.platform.single.util.AppInfoUtil;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.PrefStore;

import java.util.ArrayList;

public class ChinaMobileManager implements ResponseListener, SmsChannelLoader {

    /**
     * Set by load or requestSupportStatus, whichever ran last; used for preference keys and cast
     * to Activity in initGameBase, so it must be an Activity by the time the game base SDK starts.
     */
    private Context context = null;
    private Logger logger = Logger.getLogger(ChinaMobileManager.class.getSimpleName());
    private PrefStore prefs;

    /**
     * A null here means that SDK is never started and its support flag is written as 2 when
     * request 144 succeeds.
     */
    private DKCMGBData gbData;
    private DKCMMMData mmData;
    private String appId;
    /**
     * Sent with both requests; preference keys are written only when this is exactly "cm".
     */
    private String channelType;
    /**
     * Set only by requestSupportStatus; both reply paths for 144 call onComplete on it.
     */
    private ResultCallback callback;
    
    private ChinaMobileManager() {
        
    }

    private static ChinaMobileManager instance;
    /**
     * Lazily created and synchronized so concurrent first calls still share one instance; all
     * setters change this shared state.
     */
    public synchronized static ChinaMobileManager getInstance(){
        if(instance == null){
            instance = new ChinaMobileManager();
        }
        
        return instance;
    }
    
    /**
     * Fallback for a failed or non-zero reply to 144: starts whichever SDK has data without any
     * server verdict and without writing the support flags.
     */
    private void initPendingSdks(){
        if(mmData != null){
            logger.debug("tag 144 request failure and china mobile mm is init");
            initMobileMM(mmData);
        }
        
        if(gbData != null){
            logger.debug("tag 144 request failure and china mobile gameBase is init");
            initGameBase(gbData);
        } else {
            logger.debug("tag 144 request failure , china mobile mm and gameBase both nil~~~~~~~~~~");
        }
    }
    
    private void initGameBase(DKCMGBData gbData){
        logger.debug("initGBSDK ");
        // 游戏基地SDK初始化
        try {
            // A failed native load is only printed, and GameBaseSdk.init still runs afterwards.
            System.loadLibrary("megjb");
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // The array order is game name, CP name, CP server number; the cast throws
        // ClassCastException if the stored context is not an Activity.
        GameBaseSdk.getInstance((Activity) context)
                .init(new String[]{gbData.getGameName(), gbData.getCpName(), gbData.getCpServerNum()});
                
    }
    
    private void initMobileMM(DKCMMMData mmData){
        // 初始化mobile mm
        logger.debug("initMM ");
        MobileMmSdk.getInstance().init(context, mmData.getMMid(), mmData.getMMkey());
    }
    
    @Override
    public void onFailure(int methodID, int statusCode, int errorCode, String errString) {
        if(methodID == 141){
            StringBuffer key = new StringBuffer();
            // The empty-string test adds nothing, because only the exact value "cm" passes the
            // second check.
            if(!"".equals(channelType) && "cm".equals(channelType)){
                // For app key "abc" and channel "cm" this builds "abc.cm.mdo".
                key.append(AppInfoUtil.getAppKey(context)).append(".")
                .append(channelType).append(".").append("mdo");
                int value = prefs.readInt(key.toString());
                // A stored 0 counts as unset and is replaced with 50, while any other stored value
                // is written back unchanged.
                if (value == 0) value = 50;
                prefs.put(key.toString(), value);
                
                // 检测支持状态
                if (prefs.getInt("dk_flag_support_mdo", 0) == 0) {
                    // 支持状态未知时，将MDO支持状态设为支持
                    prefs.put("dk_flag_support_mdo", 1);
                }
            }
            
        } else if(methodID == 144){
            // 初始化sdk
            initPendingSdks();
            // The callback comes from requestSupportStatus, so that call must come before this
            // reply arrives.
            callback.onComplete();
        }
    }

    @Override
    public void onSuccess(int methodID, BaseResponse result, int localId) {
        if(methodID == 141){
            SupportStatusResponse supportStatus = (SupportStatusResponse) result;
            // A non-zero result code leaves every stored value for 141 untouched.
            if (result.getResultCode() == 0) {
                // 保存支付方式
                StringBuffer key = new StringBuffer();
                if (!"".equals(channelType) && "cm".equals(channelType)) {
                    key.append(AppInfoUtil.getAppKey(context)).append(".").append(channelType).append(".").append("mdo");
                    prefs.put(key.toString(), supportStatus.getMdoValue());
                }
                
                int support = supportStatus.getMdoSupport();
                // A negative support value writes no flag, so the previous flag stays.
                if (support == 0) {
                    // 不支持
                    prefs.put("dk_flag_support_mdo", 2);
                } else if (support > 0) {
                    // 支持
                    prefs.put("dk_flag_support_mdo", 1);
                }
                
                ArrayList<PayChannel> payChannelList = supportStatus.getPayChannels();
                // A null or empty channel list keeps whatever PayChannelStore already holds.
                if (payChannelList != null && payChannelList.size() != 0) {
                    // 写入可用支付方式
                    PayChannelStore.getInstance(context).save(payChannelList);
                }
            
            
            }
        }else if(methodID == 144){
            SupportStatusResponse supportStatus = (SupportStatusResponse) result;
            // A non-zero result code skips all flag writes and falls back to initPendingSdks.
            if(result.getResultCode() == 0){
                // 保存状态值
                StringBuilder gbSdkKey = new StringBuilder();
                StringBuffer mmKey = new StringBuffer();
                if(!"".equals(channelType) && "cm".equals(channelType)){
                    mmKey.append(AppInfoUtil.getAppKey(context)).append(".")
                    .append(channelType).append(".");
                    // The prefix is copied before "MM" is appended, so "abc.cm." becomes
                    // "abc.cm.MM" and "abc.cm.gbSDK"; appending first would give "abc.cm.MMgbSDK".
                    gbSdkKey.append(mmKey);
                    mmKey.append("MM");
                    gbSdkKey.append("gbSDK");
                    
                    //1. MM
                    prefs.put(mmKey.toString(), supportStatus.getMmValue());
                    //2. 游戏基地
                    prefs.put(gbSdkKey.toString(), supportStatus.getGbSdkValue());
                }
                
                // 根据联网状态设置flag
                int mmStatus = supportStatus.getMmSupport();
                // Without MM data the flag is 2 whatever the server says.
                if(mmData == null){
                    // 不初始化mobilemm
                    prefs.put("dk_flag_support_mm", 2);
                }else{
                    // A negative status neither starts the SDK nor writes the flag.
                    if(mmStatus == 0){
                        prefs.put("dk_flag_support_mm", 2);
                    } else if(mmStatus > 0){
                        // 初始化mobile mm
                        initMobileMM(mmData);
                        // The flag is written only after initMobileMM returns, so an exception
                        // there leaves the flag unchanged.
                        prefs.put("dk_flag_support_mm", 1);
                    }
                }
                
                
                int gbStatus = supportStatus.getGbSdkSupport();
                // Same rule as MM: missing data or status 0 means 2, a positive status starts the
                // SDK and writes 1, and a negative status changes nothing.
                if(gbData == null){
                    prefs.put("dk_flag_support_gb_sdk", 2);
                }else{
                    if(gbStatus == 0){
                        prefs.put("dk_flag_support_gb_sdk", 2);
                    } else if(gbStatus > 0){
                        // 初始化sdk
                        initGameBase(gbData);
                        
                        prefs.put("dk_flag_support_gb_sdk", 1);
                    }
                }
                
            } else {
                // 初始化sdk
                initPendingSdks();
            }
            
            // Reached on both the success and non-zero branches, so the caller is notified exactly
            // once per reply.
            callback.onComplete();
        }
    }

    @Override
    public void onProgress(long progress, long total, int methodID) {
        
    }

    @Override
    public void load(Context domainContext) {
        // Context and prefs are stored before the request because the reply handlers read both.
        this.context = domainContext;
        
        prefs = PrefStore.getInstance(domainContext);
        
        // Parameters come from appId and channelType, so setAppAndChannel must run first or nulls
        // are sent.
        String data = RequestParamBuilder.getInstance().build(141, new String[]{appId, channelType});
        HttpClient.getInstance().request("http://gamesdk.m.bridetra.com/standalone/queryAllSMSPayChannel", 141, data, this);
    }

    @Override
    public void onEvent(ListenerEvent event, int methodID) {
        
    }

    /**
     * Must be set before the reply to 144 arrives to take effect in that reply.
     */
    public void setGbData(DKCMGBData gbData) {
        this.gbData = gbData;
    }

    public void setMmData(DKCMMMData mmData) {
        this.mmData = mmData;
    }
    
    /**
     * Replaces any context stored by load, then sends request 144, whose reply sets the support
     * flags, may start the SDKs and finally calls callback.onComplete.
     */
    public void requestSupportStatus(Context context,
            ResultCallback callback) {
        this.context = context;
        
        this.prefs = PrefStore.getInstance(context);
        
        this.callback = callback;
        
        // 查询MM与游戏基地的支持状态
        String data = RequestParamBuilder.getInstance().build(144, new String[]{appId, channelType});
        HttpClient.getInstance().request("http://gamesdk.m.bridetra.com/standalone/queryGbAndMmSupport", 144, data, this);
        
    }

    public void setAppAndChannel(String appId, String channelType) {
        this.appId = appId;
        this.channelType = channelType;
    }

}
