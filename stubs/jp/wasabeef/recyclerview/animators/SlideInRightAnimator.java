// Stand-in for jp.wasabeef.recyclerview.animators.SlideInRightAnimator (recyclerview-animators). The served
// 1.x builds are binary-incompatible with recyclerview 28 and 4.x is androidx. Added items slide in from the
// right edge and removed items slide out to it; moves and changes use DefaultItemAnimator's animations.
package jp.wasabeef.recyclerview.animators;

import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SlideInRightAnimator extends DefaultItemAnimator {
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    public SlideInRightAnimator() {
    }

    private static float width(View view) {
        View parent = (View) view.getParent();
        return parent != null && parent.getWidth() > 0 ? parent.getWidth() : view.getWidth();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setTranslationX(width(holder.itemView));
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        for (final RecyclerView.ViewHolder holder : pendingRemoves) {
            running.add(holder);
            dispatchRemoveStarting(holder);
            holder.itemView.animate().translationX(width(holder.itemView)).setDuration(getRemoveDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            holder.itemView.animate().setListener(null).setStartDelay(0);
                            holder.itemView.setTranslationX(0);
                            running.remove(holder);
                            dispatchRemoveFinished(holder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
        for (final RecyclerView.ViewHolder holder : pendingAdds) {
            running.add(holder);
            dispatchAddStarting(holder);
            // Adds here wait only for removals, while the library's animator also waits for
            // pending moves and changes before sliding items in.
            holder.itemView.animate().translationX(0).setDuration(getAddDuration())
                    .setStartDelay(pendingRemoves.isEmpty() ? 0 : getRemoveDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            holder.itemView.animate().setListener(null).setStartDelay(0);
                            holder.itemView.setTranslationX(0);
                            running.remove(holder);
                            dispatchAddFinished(holder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
        pendingRemoves.clear();
        pendingAdds.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        if (pendingAdds.remove(holder)) {
            holder.itemView.setTranslationX(0);
            dispatchAddFinished(holder);
        }
        if (pendingRemoves.remove(holder)) {
            holder.itemView.setTranslationX(0);
            dispatchRemoveFinished(holder);
        }
        super.endAnimation(holder);
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            holder.itemView.animate().cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || !running.isEmpty() || super.isRunning();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
