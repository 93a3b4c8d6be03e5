/*
 * Alias of the preloader's DataLoader that adds no members of its own.
 */
package news.dvlp.dlib.loader;

import com.billy.android.preloader.interfaces.DataLoader;

public interface DDataLoader<DATA> extends DataLoader<DATA> {
}
