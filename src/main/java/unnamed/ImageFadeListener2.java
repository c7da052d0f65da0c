package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

// Once the image's fade ends, posts a ViewRemover2 that removes it from its container.
public class ImageFadeListener2 implements Animation.AnimationListener {
    public ViewGroup container;
    public ImageView image;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.post(new ViewRemover2(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
