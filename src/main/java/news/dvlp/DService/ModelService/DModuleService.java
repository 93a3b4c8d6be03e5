package news.dvlp.DService.ModelService;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 组件方法调用规范
 **/
public interface DModuleService<T> extends IProvider {
    /**
     * 查看模型数据
     */
    public T getModuleData();
}
