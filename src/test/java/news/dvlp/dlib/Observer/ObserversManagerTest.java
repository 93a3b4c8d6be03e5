/*
 * Checks that ObserversManager keeps delivering to the remaining observers of a key when one of
 * them removes itself during sendMessage, and that a message sent under another key reaches none
 * of them.
 */
package news.dvlp.dlib.Observer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ObserversManagerTest {

    /** A listener that removes itself while it is told (as the login screens do) ends no delivery. */
    @Test
    public void listenerMayRemoveItselfWhileNotified() {
        final ObserversManager manager = ObserversManager.getInstance();
        final List<String> got = new ArrayList<>();
        ObserverListenner once = new ObserverListenner() {
            @Override
            public void onReciveMessage(String key, Object value) {
                got.add("once:" + value);
                // Removal happens inside the delivery loop; the test fails if this ends delivery
                // or skips the next observer.
                manager.removeObserver(key, this);
            }
        };
        ObserverListenner always = (key, value) -> got.add("always:" + value);
        manager.addObserver("WXFINISH_USER", once);
        manager.addObserver("WXFINISH_USER", always);
        manager.sendMessage("WXFINISH_USER", "a");
        manager.sendMessage("WXFINISH_USER", "b");
        // A different key, so nothing should be added to got.
        manager.sendMessage("WXFINISH_USER_ERR", "c");
        // The manager is a shared singleton, so the remaining observer is removed to keep it out
        // of later tests.
        manager.removeObserverAnyWhere(always);
        // once sees only "a", and always sees both messages; the order shows observers are told in
        // the order they were added.
        assertEquals("[once:a, always:a, always:b]", got.toString());
    }
}
