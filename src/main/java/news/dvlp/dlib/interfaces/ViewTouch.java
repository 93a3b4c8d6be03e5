package news.dvlp.dlib.interfaces;

/**
 * 通用方法回调类
 **/
public interface ViewTouch {

    /**
     * 页面跳转
     * @param id 标识ID-可用来区分是那个点击事件
     * @param result 创建返回是否需要接收回调（主要用于跳转后返回时判断，有无信息透传过来）
     * @param material_id 打开教材标识
     */
    public void btnBuyClick(int id, boolean result, String material_id);

}
