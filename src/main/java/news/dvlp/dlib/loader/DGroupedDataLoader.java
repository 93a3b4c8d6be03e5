/*
 * Alias of the preloader's GroupedDataLoader that adds no members of its own.
 */
package news.dvlp.dlib.loader;

import com.billy.android.preloader.interfaces.GroupedDataLoader;

public interface DGroupedDataLoader<DATA> extends GroupedDataLoader<DATA> {
}
