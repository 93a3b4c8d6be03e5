/*
 * Provider contract that takes a module name and returns a boolean result.
 */
package news.dvlp.DService;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainService extends IProvider {
    boolean startModleName(String name);
}
