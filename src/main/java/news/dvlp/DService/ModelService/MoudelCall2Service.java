package news.dvlp.DService.ModelService;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * 组件间调用返回数据-类
 *  * 组件间需要返回内容
 **/
public interface MoudelCall2Service extends IProvider {

    /**
     * 组件间方法调用，回调返回参数
     *
     * @param map      ：调用参数
     * @param callBack ：回调接口  (返回数据有: 模块名(建议使用) ：保证返回指明）
     */
    public void getMoudleData(Map<String, Object> map, DCallBack callBack);
}
