/*
 * Alias of the preloader's GroupedDataListener that adds no members of its own.
 */
package news.dvlp.dlib.loader;

import com.billy.android.preloader.interfaces.GroupedDataListener;

public interface DGroupedDataListener<DATA> extends GroupedDataListener<DATA>  {
}
