/*
 * Builds an image slider from the Slide list that newInstance stores in the fragment's arguments.
 * Each slide becomes a TextSliderView with the title as its description and an image from the base
 * path plus imageUrl. Each slider view also stores its slide's link in its own bundle under
 * "extra". The fragment is the click listener for every slide. onSliderClick reads that link back
 * and opens it with an ACTION_VIEW intent.
 */
package com.selrezo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.selrezo.model.Slide;
import com.tallafen.videomovies.R;

import java.util.ArrayList;

/**
 * Image slider over the list given to newInstance, which each instance keeps in its arguments.
 */
public class SliderFragment extends Fragment implements BaseSliderView.OnSliderClickListener {

    /**
     * Reused as the loop's current item; after onCreateView it holds the last slide.
     */
    Slide currentSlide;

    ArrayList<Slide> slides;

    public SliderFragment() {
    }

    public static SliderFragment newInstance(ArrayList<Slide> s) {
        SliderFragment fragment = new SliderFragment();

        // The list is saved in arguments, so a fragment rebuilt by the system gets it back.
        Bundle args = new Bundle();
        args.putSerializable("slides", s);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.esalpini, container, false);
        SliderLayout sliderShow = rootView.findViewById(R.id.slider);
        // Needs arguments set by newInstance; the list is read each time the view is created.
        slides = (ArrayList<Slide>) getArguments().getSerializable("slides");

        // An empty list gives an empty slider.
        for(int i=0; i<slides.size(); i++) {

            // An imageUrl of "b.png" loads the base path followed by "b.png".
            String IMAGE_PATH = "http://media.example/images/";
            currentSlide = slides.get(i);
            TextSliderView sliderView = new TextSliderView(getActivity());
            sliderView.description(currentSlide.getTitle());
            sliderView.image(IMAGE_PATH + currentSlide.getImageUrl());
            sliderView.setScaleType(BaseSliderView.ScaleType.Fit);
            // A new Bundle per slide keeps each slide's link separate, since all slides share one
            // listener.
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putString("extra", currentSlide.getLink());

            // The single listener tells slides apart only through their bundles.
            sliderView.setOnSliderClickListener(this);
            sliderShow.addSlider(sliderView);
        }

        // Puts the page indicator at bottom centre; DescriptionAnimation animates the description
        // text as slides change.
        sliderShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderShow.setCustomAnimation(new DescriptionAnimation());

        return rootView;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The link saved at build time is parsed as is, and ACTION_VIEW lets the system choose an
        // app to open it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(slider.getBundle().getString("extra")));
        startActivity(intent);
    }
}
