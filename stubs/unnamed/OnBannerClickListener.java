// Stand-in for the Banner library's (com.youth.banner) click listener.
package unnamed;

public interface OnBannerClickListener {
    void onBannerClick(int position);
}
