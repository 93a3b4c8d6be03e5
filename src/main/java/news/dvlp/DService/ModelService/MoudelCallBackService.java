package news.dvlp.DService.ModelService;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 组件间调用返回数据-类
 * * 组件间需要返回内容
 **/
public interface MoudelCallBackService extends IProvider {

    /**
     * 组件间方法调用，回调返回参数
     *
     * @param path     ：标记 -调用组件地址
     * @param callBack ：回调接口  (返回数据有: 模块名(建议使用) ：保证返回指明）
     */
    public void getMoudleData(String path, DCallBack callBack);
}
