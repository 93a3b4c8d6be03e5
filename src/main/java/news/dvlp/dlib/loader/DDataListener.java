/*
 * Alias of the preloader's DataListener that adds no members of its own.
 */
package news.dvlp.dlib.loader;

import com.billy.android.preloader.interfaces.DataListener;

public interface DDataListener<DATA> extends DataListener<DATA> {
}
