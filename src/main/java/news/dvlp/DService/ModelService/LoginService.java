package news.dvlp.DService.ModelService;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A service interface to get the user's login state
 */
public interface LoginService extends IProvider {
    /**
     * Get the login state
     *
     * @return whether the user is logged in
     */
    boolean getUserLoginState();
}
