/*
 * Routed service that reports the user's privacy-policy grant to MobSDK and passes the outcome
 * back through the caller's DCallBack. getMoudleData stores the callback in a field that the
 * asynchronous handlers read. The caller is told "0" at once, and again on success or with a null
 * code on failure.
 */
package zssy.yx.imtask;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import java.util.Map;

import news.dvlp.DService.ModelService.DCallBack;
import news.dvlp.DService.ModelService.MoudelCall2Service;

@Route(path = "/app_imTasks/service/MobSdkService")
public class MobSdkService implements MoudelCall2Service {

	private DCallBack mCallBack;

	@Override
	public void init(Context context) {

	}

	@Override
	public void getMoudleData(Map<String,Object> paramMap, DCallBack callBack) {
		// The handlers read this field, not the parameter, so a later call replaces it and an
		// earlier submit's result reaches the newer callback.
		mCallBack = callBack;
		submitPrivacyGrantResult(true);
		// This reply does not wait for the SDK result.
		callBack.serviceCall("0","成功");
	}
	private void submitPrivacyGrantResult(boolean granted) {
		MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
			@Override
			public void onComplete(Void data) {
				Log.d("tag", "隐私协议授权结果提交：成功");
				mCallBack.serviceCall("0","隐私协议授权结果提交：成功");
			}
			@Override
			public void onFailure(Throwable t) {
				// A null path is a failure to DCallBack's callers.
				mCallBack.serviceCall(null,"隐私协议授权结果提交：失败");
			}
		});
	}

}
