/*
 * Binds a list of Phrase objects to list rows that each show a meaning, the English text and a
 * favorite icon, with a cover layer over a menu of speak, copy and share buttons. getView inflates
 * a row or reuses a recycled one, caches its child views in a ViewHolder stored as the row's tag,
 * fills them, and wires click listeners that call back into the hosting MainActivity for
 * persistence, audio playback and ads. Tapping a row swaps its cover for its menu with animations.
 * Two adapter fields remember the last opened cover and menu, so opening another row, or a call to
 * hideMenuLayout or hideMenuLayoutImmidiate, can close it. The Activity passed in must be a
 * MainActivity, because the listeners cast it.
 */
package com.alvotra.mostenglishphrases.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvotra.mostenglishphrases.Model.Phrase;
import com.alvotra.mostenglishphrases.R;
import com.alvotra.mostenglishphrases.activity.MainActivity;

import java.util.List;

public class ListVerbsAdapter extends BaseAdapter {

    /**
     * Held by reference and changed in place: unfavoriting a phrase on the favorite tab removes it
     * from this same list.
     */
    private List<Phrase> listPhrases;
    private Activity context;
    /**
     * Cover and menu of the row whose menu was last opened, or null when none is tracked; shared
     * by all rows so that opening one row closes the one opened before.
     */
    private LinearLayout coverLayout, menuLayout;

    public ListVerbsAdapter(List<Phrase> listPhrases, Activity context) {
        this.listPhrases = listPhrases;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listPhrases.size();
    }

    @Override
    public Object getItem(int position) {
        return listPhrases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when an item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A new row is inflated only when no recycled view is given; the holder is stored as the
        // tag so that reused rows skip the findViewById lookups.
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.phrase_item, parent, false);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txtMean = rowView.findViewById(R.id.txt_mean);
            viewHolder.txtEnglish = rowView.findViewById(R.id.txt_english);
            viewHolder.imvFavorite = rowView.findViewById(R.id.imv_favorite);
            viewHolder.menuLayout = rowView.findViewById(R.id.menu_layout);
            viewHolder.coverLayout = rowView.findViewById(R.id.ln);
            viewHolder.imvSpeak = rowView.findViewById(R.id.imv_speak);
            viewHolder.imvCopy = rowView.findViewById(R.id.imv_copy);
            viewHolder.imvShare = rowView.findViewById(R.id.imv_share);
            rowView.setTag(viewHolder);
        }

        // fill data
        final ViewHolder holder = (ViewHolder) rowView.getTag();
        // Every listener below is set again on each bind, so a recycled row acts on the phrase now
        // at this position, not the one it was first built for.
        final Phrase phrase = listPhrases.get(position);
        holder.txtMean.setText(phrase.getMean());
        holder.txtEnglish.setText(phrase.getEnglish());
        if (phrase.isFavorite()) {
            holder.imvFavorite.setImageResource(R.drawable.favorite_ic);
        } else {
            holder.imvFavorite.setImageResource(R.drawable.unfavorite_ic);
        }

        holder.imvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped in memory first, then the new value is saved through the
                // activity's data helper, then the icon is updated to match.
                phrase.setIsFavorite(!phrase.isFavorite());
                ((MainActivity) context).getDataHelper().favoritePhrase(phrase.getId(), phrase.isFavorite());
                if (phrase.isFavorite()) {
                    ((ImageView) v).setImageResource(R.drawable.favorite_ic);
                } else {
                    // On the favorite tab an unfavorited phrase no longer belongs in the list, so
                    // it is removed and the row is reset to cover shown and menu hidden, with the
                    // tracked fields cleared, because this view may be recycled for another phrase
                    // when notifyDataSetChanged rebinds the list.
                    if (MainActivity.isFavoriteTab) {
                        listPhrases.remove(phrase);

                        holder.coverLayout.setVisibility(View.VISIBLE);
                        coverLayout = null;
                        holder.menuLayout.setVisibility(View.INVISIBLE);
                        menuLayout = null;

                        notifyDataSetChanged();
                    } else {
                        ((ImageView) v).setImageResource(R.drawable.unfavorite_ic);
                    }
                }

            }
        });

        holder.imvSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).playAudio(phrase.getSound());
            }
        });

        holder.imvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies only the English text as a plain-text clip, then shows a short toast to
                // confirm.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("english phrase", phrase.getEnglish());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Copied to clipboard.", Toast.LENGTH_SHORT).show();
            }
        });

        holder.imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An implicit ACTION_SEND intent with type text/plain lets the system offer the
                // apps that can receive shared text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, phrase.getEnglish());
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });


        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible cover means this row's menu is closed: any other open row is closed
                // first through hideMenuLayout, then this cover fades out and the menu slides in,
                // and both are recorded. Otherwise the steps are reversed and the fields cleared.
                // showAds runs on every row tap, in both branches.
                if (holder.coverLayout.getVisibility() == View.VISIBLE) {
                    hideMenuLayout();
                    fadeOutView(holder.coverLayout);
                    coverLayout = holder.coverLayout;
                    slideInView(holder.menuLayout);
                    menuLayout = holder.menuLayout;
                } else {
                    fadeInView(holder.coverLayout);
                    coverLayout = null;
                    slideOutView(holder.menuLayout);
                    menuLayout = null;
                }
                ((MainActivity) context).showAds();
            }
        });

        return rowView;
    }

    /**
     * The view is set INVISIBLE only when the fade ends, so it stays on screen while fading; if
     * the animation fails to load, nothing changes.
     */
    private void fadeOutView(View v) {
        Animation animationFadeOut = AnimationUtils.loadAnimation(v.getContext(), R.anim.fade_out);
        if (animationFadeOut != null) {
            animationFadeOut.setAnimationListener(new ViewAnimationListener(v) {
                @Override
                protected void onAnimationEnd(View view, Animation animation) {
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                protected void onAnimationStart(View view, Animation animation) {
                }
            });
            v.startAnimation(animationFadeOut);
        }
    }

    /**
     * The view is made VISIBLE at the start so that the fade-in can be seen.
     */
    private void fadeInView(View v) {
        Animation animationFadeIn = AnimationUtils.loadAnimation(v.getContext(), R.anim.fade_in);
        if (animationFadeIn != null) {
            animationFadeIn.setAnimationListener(new ViewAnimationListener(v) {
                @Override
                protected void onAnimationStart(View view, Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onAnimationEnd(View view, Animation animation) {
                }
            });
            v.startAnimation(animationFadeIn);
        }
    }

    /**
     * As with fading in, the menu is made VISIBLE at the start so that the slide is drawn.
     */
    private void slideInView(View v) {
        Animation animationSlideIn = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_in);
        if (animationSlideIn != null) {
            animationSlideIn.setAnimationListener(new ViewAnimationListener(v) {
                @Override
                protected void onAnimationStart(View view, Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onAnimationEnd(View view, Animation animation) {
                }
            });
            v.startAnimation(animationSlideIn);
        }
    }

    /**
     * The menu stays visible while it slides out and is hidden only at the end.
     */
    private void slideOutView(View v) {
        Animation animationSlideOut = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_out);
        if (animationSlideOut != null) {
            animationSlideOut.setAnimationListener(new ViewAnimationListener(v) {
                @Override
                protected void onAnimationStart(View view, Animation animation) {
                }

                @Override
                protected void onAnimationEnd(View view, Animation animation) {
                    view.setVisibility(View.INVISIBLE);
                }
            });
            v.startAnimation(animationSlideOut);
        }
    }

    /**
     * Adapts Animation.AnimationListener to callbacks that also receive the view the listener was
     * built with, so each anonymous subclass in this adapter gets its target view; repeat events
     * are ignored.
     */
    private abstract class ViewAnimationListener implements Animation.AnimationListener {
        private final View view;

        protected ViewAnimationListener(View v) {
            view = v;
        }
        @Override
        public void onAnimationStart(Animation animation) {
            onAnimationStart(view, animation);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            onAnimationEnd(view, animation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        protected abstract void onAnimationStart(View view, Animation anim);
        protected abstract void onAnimationEnd(View view, Animation anim);
    }

    /**
     * Closes the recorded row with animations and clears both fields, so a second call does
     * nothing until another row is opened.
     */
    public void hideMenuLayout() {
        if (coverLayout != null) {
            fadeInView(coverLayout);
            coverLayout = null;
        }
        if (menuLayout != null) {
            slideOutView(menuLayout);
            menuLayout = null;
        }
    }

    /**
     * Same result as hideMenuLayout, but it sets the visibilities directly, so the row snaps
     * closed with no animation.
     */
    public void hideMenuLayoutImmidiate() {
        if (coverLayout != null) {
            coverLayout.setVisibility(View.VISIBLE);
            coverLayout = null;
        }
        if (menuLayout != null) {
            menuLayout.setVisibility(View.INVISIBLE);
            menuLayout = null;
        }
    }

    /**
     * Cached child views of one row, kept as that row's tag and reused when the row is recycled.
     */
    static class ViewHolder {
        public TextView txtMean, txtEnglish;
        public ImageView imvFavorite, imvSpeak, imvCopy, imvShare;
        public LinearLayout menuLayout, coverLayout;
    }
}
