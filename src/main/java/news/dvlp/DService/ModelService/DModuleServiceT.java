package news.dvlp.DService.ModelService;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 组件通用方法
 **/
public interface DModuleServiceT<T> extends IProvider {
    /**
     * 查看模型数据
     * @param mClass 空对象-告诉模块需要返回什么数据 
     * @return 返回JSON串数据， 组件与组件间跳转，请勿使用序列化实体类
     */
    public String getModuleData(T mClass);

}
