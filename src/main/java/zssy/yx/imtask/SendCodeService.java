/*
 * Routed service that sends and checks SMS verification codes through SMSSDK. init registers one
 * event handler. getMoudleData stores the caller's callback, then requests a code when type is "2"
 * or submits the given code when type is "3". The handler later reports through the stored
 * callback. On success, event 3 or 2 sends that event number with "0". Any failure sends "1" with
 * the error text.
 */
package zssy.yx.imtask;

import android.content.Context;
import android.util.Log;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Map;

import news.dvlp.DService.ModelService.DCallBack;
import news.dvlp.DService.ModelService.MoudelCall2Service;

@Route(path = "/app_imTasks/service/SendCodeService")
public class SendCodeService implements MoudelCall2Service {

	private Context mContext;
	private DCallBack mCallBack;

	@Override
	public void init(Context context) {
		Log.e("InitMServiceImpl","微信分享模块初始化完成......");
		this.mContext = context;
		// Results of the requests in getMoudleData come back through this handler, so init must
		// run before them.
		SMSSDK.registerEventHandler(eh); //注册短信回调

	}

	@Override
	public void getMoudleData(Map<String,Object> paramMap, DCallBack callBack) {
		// The handler reports to whichever callback was stored last.
		mCallBack = callBack;

		// String concatenation turns a missing key into "null", so an absent type matches neither
		// branch and no request is made.
		String type = ""+paramMap.get("type");
		String country = ""+paramMap.get("country");
		String phone = ""+paramMap.get("phone");
		if ("2".equals(type)){
			SMSSDK.getVerificationCode(country, phone);
		}else if ("3".equals(type)){
			String code = ""+paramMap.get("code");
			SMSSDK.submitVerificationCode(country, phone, code);
		}
	}

	EventHandler eh=new EventHandler(){

		@Override
		public void afterEvent(int event, int result, Object data) {

			// -1 表示操作完成，其余为失败
			if (result == -1) {
				if (event == 3){

					mCallBack.serviceCall("3", "0");
					Log.e("SendCodeService", data.toString());
				}else if (event == 2){

					mCallBack.serviceCall("2", "0");
					Log.e("SendCodeService", data.toString());
				}else if (event == 1){
					Log.e("SendCodeService", data.toString());
				}
			}else{
				// On failure data is treated as a Throwable, and its text becomes the message.
				mCallBack.serviceCall("1", data.toString());
				Log.e("SendCodeService", data.toString());
				((Throwable)data).printStackTrace();
			}
		}

	};


}
