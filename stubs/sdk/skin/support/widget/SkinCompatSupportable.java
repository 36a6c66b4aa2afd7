/*
 * Stand-in for skin.support.widget.SkinCompatSupportable (the skin-support library), which no
 * registry here serves: a view or screen that re-applies its skin when the skin changes.
 */
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
