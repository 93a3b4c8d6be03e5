package news.dvlp.hostapp.platform.bean;

import com.orient.tea.barragephoto.model.DataSource;

/**
 * One idea shown on IdearActivity's barrage: its text and the item type handed to the adapter.
 */
public class BarrageData implements DataSource {
    private String content;
    private int type;
    private long showTime = System.currentTimeMillis();

    public BarrageData(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getShowTime() {
        return showTime;
    }
}
