/*
 * Pair of callbacks a view implements to show and hide a loading state.
 */
package news.dvlp.http.ControllerView;

public interface ILoadingView {

    void showLoading();

    void hideLoading();

}
