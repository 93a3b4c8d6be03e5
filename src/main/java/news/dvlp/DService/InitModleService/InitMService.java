/*
 * Provider contract through which a module receives the Application and returns a String.
 */
package news.dvlp.DService.InitModleService;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface InitMService extends IProvider {
    /**
     * 模块初始化
     */
    String intiModle(Application mapplication);
}
