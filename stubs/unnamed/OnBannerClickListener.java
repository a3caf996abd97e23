// Stand-in for the Banner library (com.youth.banner): its click listener, written from the callers
// in this project only.
package unnamed;

public interface OnBannerClickListener {
    void onBannerClick(int position);
}
