// Stand-in for wasabeef recyclerview-animators (jp.wasabeef.recyclerview.animators.FlipInBottomXAnimator): a
// stand-in written from the app's callers, not the library's code. Added items flip in around the X axis;
// removes, moves and changes are animated by DefaultItemAnimator.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * 新增条目从底边沿X轴翻转进入的条目动画
 */
public class FlipInBottomXAnimator extends DefaultItemAnimator {

    private final ArrayList<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        View view = holder.itemView;
        view.setPivotY(view.getHeight());
        view.setRotationX(90);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        ArrayList<RecyclerView.ViewHolder> adds = new ArrayList<>(pendingAdds);
        pendingAdds.clear();
        for (final RecyclerView.ViewHolder holder : adds) {
            final View view = holder.itemView;
            runningAdds.add(holder);
            dispatchAddStarting(holder);
            view.animate().rotationX(0).setDuration(getAddDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            view.setRotationX(0);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.animate().setListener(null);
                            if (runningAdds.remove(holder)) {
                                dispatchAddFinished(holder);
                                if (!isRunning()) {
                                    dispatchAnimationsFinished();
                                }
                            }
                        }
                    }).start();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        if (pendingAdds.remove(item)) {
            item.itemView.setRotationX(0);
            dispatchAddFinished(item);
        }
        cancelRunningAdd(item);
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        for (int i = pendingAdds.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdds.remove(i);
            holder.itemView.setRotationX(0);
            dispatchAddFinished(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningAdds)) {
            cancelRunningAdd(holder);
        }
        super.endAnimations();
    }

    /** 停止正在进行的翻转，条目回到原位 */
    private void cancelRunningAdd(RecyclerView.ViewHolder holder) {
        if (!runningAdds.contains(holder)) {
            return;
        }
        holder.itemView.animate().cancel();
        if (runningAdds.remove(holder)) {
            holder.itemView.setRotationX(0);
            dispatchAddFinished(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !runningAdds.isEmpty() || super.isRunning();
    }
}
