/*
 * Shows a non-cancelable end-of-level dialog that animates its title and images, plays an ovation,
 * and passes the tapped button to the host activity through OnSelectedButtonListener. The
 * MediaPlayer lives from view creation until a button tap or the destruction of the view.
 */
package ru.selbetro.learnnumber;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class DialogEnd extends DialogFragment implements View.OnClickListener {

    private MediaPlayer mPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialogend, container, false);

        Animation animScale = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_head);
        Animation animScale1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_fire);

        TextView tvDialog = v.findViewById(R.id.tvDialog);
        ImageView ivDialog1 = v.findViewById(R.id.ivDialog1);
        ImageView ivDialog2 = v.findViewById(R.id.ivDialog2);
        ImageView ivDialog3 = v.findViewById(R.id.ivDialog3);
        ImageView btnOne = v.findViewById(R.id.replay);
        ImageView btnTwo = v.findViewById(R.id.forth);

        tvDialog.startAnimation(animScale);
        ivDialog1.setVisibility(View.VISIBLE);
        ivDialog1.startAnimation(animScale1);
        ivDialog2.setVisibility(View.VISIBLE);
        ivDialog2.startAnimation(animScale1);
        ivDialog3.setVisibility(View.VISIBLE);
        ivDialog3.startAnimation(animScale);

        // The ovation starts every time the view is created; a button or the end of the view
        // releases it.
        mPlayer = MediaPlayer.create(getActivity(), R.raw.ovation);
        mPlayer.start();

        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        // The host activity must implement OnSelectedButtonListener, or the cast below throws
        // ClassCastException. replay maps to 1, forth to 2, and any other id to -1.
        int number = translateIdToIndex(v.getId());
        // get reference to activity and call function with passed button name index
        ((OnSelectedButtonListener)getActivity()).onButtonSelected(number);
        mPlayer.release();
        dismiss();
    }

    @Override
    public void onDestroyView() {
        mPlayer.release();
        super.onDestroyView();
    }

    // translate button id to applications button names scheme
    int translateIdToIndex(int id) {
        // -1 marks an id that belongs to neither button.
        int index = -1;
        switch (id) {
            case R.id.replay:
                index = 1;
                break;
            case R.id.forth:
                index = 2;
                break;
        }
        return index;
    }

    /**
     * Implemented by the host activity, such as CompareLevel_5, which acts on the index it
     * receives.
     */
    public interface OnSelectedButtonListener {
        void onButtonSelected(int number);
    }

}
