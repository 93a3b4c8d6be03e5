package news.dvlp.DService.ModelService;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 组件调用规范
 **/
public interface ModleTestService extends IProvider {
    /**
     * @param uid 用户ID
     * @return 返回JSON串数据，请勿使用复杂对象（序列化的类）， 组件与组件间跳转
     */
    String getModleTestData(String uid);
}
