package news.dvlp.DService.ModelService;

/**
 * 返回数据的回调 - 主要为了跨组件使用方便 - 以接口形式返回
 **/
public interface DCallBack {
    /**
     * 组件返回数据
     *
     * @param path ：  模块名字     重要： Null按失败处理
     * @param data ：  返回的结果   不要序列化模型
     */
    public void serviceCall(String path,String data);
}
