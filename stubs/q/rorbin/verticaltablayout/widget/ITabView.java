/*
 * Stand-in for q.rorbin's VerticalTabLayout library, which no registry serves. It holds only the
 * members that the app's code calls.
 */
package q.rorbin.verticaltablayout.widget;

/** A tab of a VerticalTabLayout; its title is built with TabTitle.Builder. */
public interface ITabView {

    /** The text of a tab, its colours when selected and when not, and its size in sp. */
    class TabTitle {
        private final String content;
        private final int colorSelected;
        private final int colorNormal;
        private final int textSize;

        private TabTitle(Builder builder) {
            content = builder.content;
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
            textSize = builder.textSize;
        }

        public String getContent() {
            return content;
        }

        public int getColorSelected() {
            return colorSelected;
        }

        public int getColorNormal() {
            return colorNormal;
        }

        public int getTextSize() {
            return textSize;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFFF44336;
            private int colorNormal = 0xFF757575;
            private int textSize = 16;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                this.textSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
