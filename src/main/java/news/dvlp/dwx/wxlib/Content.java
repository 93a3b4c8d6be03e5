/*
 * Holds a value string and a color string, built only through the nested Builder. Both are
 * required, and neither can be changed once set.
 */
package news.dvlp.dwx.wxlib;

import news.dvlp.dlib.utils.StringUtils;

public class Content {

    private String value;
    private String color;


    /**
     * Reached only from Builder.create. It checks value before color and throws
     * IllegalStateException for whichever StringUtils.isEmpty flags first.
     */
    private Content(Builder builder) {

        if (StringUtils.isEmpty(builder.value)) {
            throw new IllegalStateException("value is null");
        }
        if (StringUtils.isEmpty(builder.color)) {
            throw new IllegalStateException("color is null");
        }
        this.value = builder.value;
        this.color = builder.color;

    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }

    public static class Builder {
        private String value;
        private String color;

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setColor(String color) {
            this.color = color;
            return this;
        }

        /**
         * Every call builds a new Content from the builder's current fields.
         */
        public Content create() {
            return new Content(this);
        }
    }
}
