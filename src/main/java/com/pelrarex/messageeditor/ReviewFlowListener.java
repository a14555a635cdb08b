package com.pelrarex.messageeditor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

/**
 * In-app review callbacks. Kind 5 keeps the ReviewInfo that requestReviewFlow returned on its host
 * (History.reviewInfo or MainActivity.reviewInfo) for a later launch; any other kind runs after
 * launchReviewFlow and drops the used ReviewInfo, which is valid for one launch only.
 */
public final class ReviewFlowListener implements OnCompleteListener {
    public final Object host;
    public final int kind;

    public ReviewFlowListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        ReviewInfo info = kind == 5 && task.isSuccessful() ? (ReviewInfo) task.getResult() : null;
        if (kind != 5 || info != null) {
            if (host instanceof History) {
                ((History) host).reviewInfo = info;
            } else {
                ((MainActivity) host).reviewInfo = info;
            }
        }
    }
}
