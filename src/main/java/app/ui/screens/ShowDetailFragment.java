/*
 * Shows one show's detail page. On view creation it requests the show's data for a season, parses
 * it into show, and binds the title, logo, artwork or trailer thumbnail, season label, favourite
 * state, theme and an episode list. All network work goes through CachedFetchTask, with one
 * callback object per request kind held in a field. Trailer and share requests share the fetchTask
 * slot, so a running one is cancelled before a new one starts. The theme string from the
 * arguments, and later from the loaded model, picks the colours for this screen and for the host
 * activity's top and bottom bars.
 */
package app.ui.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.PageBottomView;

import ae.admedia.majid.emag.R;

import app.model.ContentItem;
import app.model.ProfileItem;
import app.home.AppClientHolder;
import app.home.cards.CategoryAdapter2;
import app.home.cards.PopupListAdapter;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.DialogHelper;
import app.model.ContentListModel;
import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowDetailFragment extends Fragment implements View.OnClickListener {
	public ImageView backgroundImage;
	public LinearLayout detailTopData;
	public FrameLayout portraitContainer;
	public FrameLayout landscapeContainer;
	public ImageView backgroundLayerImage;
	public View dummyView;
	public MainActivityOTT activity;
	public ViewGroup parentLayout;
	/**
	 * Parsed show response, written by episodesCallback.onDataReceived. Read by binding, the
	 * season popup, sharing, favourites and trackEvent; it is null until a response has been
	 * parsed.
	 */
	public ContentListModel show;
	public String showId = "";
	public String seasonId = "";
	/**
	 * Created in onCreateView before the first load. Only the empty-string key is used, so each
	 * bind replaces the single row's episode list.
	 */
	public HashMap<String, List<ContentItem>> episodesMap;
	public RelativeLayout seasonLayout;
	/**
	 * Holds the latest season popup so it can be dismissed before a new one is built.
	 */
	public PopupWindow seasonPopup;
	public RecyclerView episodesRecycler;
	public TextView mediaNameText;
	public TextView descriptionText;
	public TextView noEpisodeText;
	public ImageView mediaImage;
	public TextView seasonText;

	public ProgressBar progressBar;
	public ImageView favouriteButton;
	public ImageView shareButton;
	public TextView episodesTitleText;
	public ImageView logoImage;
	public FrameLayout trailerContainer;
	public CustomExoPlayer player;
	public ImageView trailerImage;
	public ImageView cancelButton;
	public ImageView volumeButton;
	public ProgressBar trailerProgress;
	public RelativeLayout topParentLayout;
	public ImageView playTrailerButton;
	/**
	 * Id of the profile selected when the view was created; it is sent with every show request.
	 */
	public String channelUserId;
	/**
	 * True until the first successful bind. While true, loading and error states use the
	 * activity-wide progress and error views; afterwards they use the fragment's own progress bar.
	 */
	public boolean useTopPanel = true;
	/**
	 * Passed unchanged to AppHelper.openContent when an episode is tapped.
	 */
	public int dataType;
	/**
	 * Holds only the trailer or share request, so onPause and the next such request can cancel it.
	 * Episode and favourite requests are never stored here.
	 */
	public AsyncTask<Void, Void, Integer> fetchTask;
	public boolean muted = false;
	/**
	 * Season last passed to loadEpisodes, possibly replaced by the model's sectionId during
	 * binding. Retry reloads with this value.
	 */
	public String seasonNumber = "";
	public String themeColor = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cast needs the host to be MainActivityOTT, otherwise it throws ClassCastException.
		// Every screen-level view used below comes from that activity.
		super.onCreate(savedInstanceState);
		activity = (MainActivityOTT) getActivity();
		Bundle bundle = getArguments();
		
		// Without arguments, showId and seasonId stay empty and themeColor stays empty.
		// applyThemeColor then treats the empty string as pink, because it is neither null nor a
		// named theme.
		if(bundle != null) {
			showId = bundle.getString("show_id");
			dataType = bundle.getInt("data_type");
			// A missing key gives null here; onCreateView turns a null seasonId into an empty
			// string.
			seasonId = bundle.getString("season_id");
			themeColor = bundle.getString("theme_color");
			// For example, an absent theme or the literal text null becomes blue.
			if(TextUtils.isEmpty(themeColor) || themeColor.equalsIgnoreCase("null")) {
				themeColor = "blue";
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is not attached here; the fragment manager attaches the returned view.
		View view = inflater.inflate(R.layout.fragment_program_detail, container, false);
		
		episodesRecycler = (RecyclerView) view.findViewById(R.id.recycler_main);
		parentLayout = view.findViewById(R.id.ll_parent);
		mediaNameText = (TextView) view.findViewById(R.id.media_name);
		TextView mediaDateText = (TextView) view.findViewById(R.id.media_date);
		descriptionText = (TextView) view.findViewById(R.id.media_description);
		mediaImage = (ImageView) view.findViewById(R.id.img_media);
		noEpisodeText = (TextView) view.findViewById(R.id.text_no_episode);
		seasonLayout = (RelativeLayout) view.findViewById(R.id.rl_season);
		seasonText = (TextView) view.findViewById(R.id.text_season);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_video);
		episodesTitleText = (TextView) view.findViewById(R.id.text_first_row_name);
		logoImage = (ImageView) view.findViewById(R.id.image_logo);
		trailerContainer = (FrameLayout) view.findViewById(R.id.fl_trailer);
		player = (CustomExoPlayer) view.findViewById(R.id.exoPlayer);
		trailerImage = (ImageView) view.findViewById(R.id.img_trailer);
		playTrailerButton = (ImageView) view.findViewById(R.id.img_play_trailer);
		cancelButton = (ImageView) view.findViewById(R.id.image_cancel);
		volumeButton = (ImageView) view.findViewById(R.id.image_volume);
		favouriteButton = (ImageView) view.findViewById(R.id.img_favourite);
		shareButton = (ImageView) view.findViewById(R.id.img_share);
		trailerProgress = (ProgressBar) view.findViewById(R.id.progressBar_trailer);
		backgroundImage = (ImageView) view.findViewById(R.id.detail_bg_image_dummy);
		detailTopData = (LinearLayout) view.findViewById(R.id.detail_top_data);
		portraitContainer = (FrameLayout) view.findViewById(R.id.fl_portrait);
		landscapeContainer = (FrameLayout) view.findViewById(R.id.fl_landscape);
		topParentLayout = (RelativeLayout) view.findViewById(R.id.rl_top_parent);
		backgroundLayerImage = (ImageView) view.findViewById(R.id.img_bg_layer);
		dummyView = view.findViewById(R.id.dummy_view_mobile);

		// These five views route to onClick, which branches on their ids. The trailer thumbnail
		// gets its own listener during binding.
		seasonLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favouriteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		volumeButton.setOnClickListener(this);

		// initPlayer must run first, since the lines after it touch the player's child controls.
		// Hiding the seek bar, skip, play/pause and expand controls and dropping touch handling
		// leaves the trailer as a bare preview that only the cancel and volume buttons control.
		player.initPlayer();
		player.seekbarLayout.setVisibility(View.GONE);
		player.fastForwardButton.setVisibility(View.GONE);
		player.rewindButton.setVisibility(View.GONE);
		player.playPauseButton.setVisibility(View.GONE);
		player.compressExpandButton.setVisibility(View.GONE);
		player.setOnTouchListener(null);
		player.setResizeMode(3);
		player.setForceFullyStopCast(true);
		player.setVolume(1);

		activity.pageTopView.showBackButton();
		// On tablets this moves the top data block into the container for the current orientation
		// and also applies the theme. The next line applies the theme again for every device.
		adjustLayoutForOrientation(activity.getResources().getConfiguration());
		applyThemeColor(themeColor);
		episodesMap = new LinkedHashMap<>();
		
		// An empty value keeps the request's season parameter empty rather than the text null.
		if (seasonId == null) {
			seasonId = "";
		}
		
		AppClientHolder.getInstance().getClient().getUserSession();
		// With no selected profile, channelUserId stays null.
		ProfileItem currentProfile = activity.pageTopView.selectedProfile;
		if(currentProfile != null) {
			channelUserId = currentProfile.id;
		}

		// useTopPanel is still true at this point, so the loading state uses the activity's
		// progress and error views.
		loadEpisodes(showId, seasonId);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		
		//cancel download task
		if(fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
			fetchTask.cancel(true);
		}
		
		//stop trailer player if its playing
		if(player != null) {
			// The thumbnail and play button are restored so the page shows the preview state again
			// when it resumes.
			player.stopPlayer();
			playTrailerButton.setVisibility(View.VISIBLE);
			trailerImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks the program tab as selected in the activity's bottom bar each time the fragment
		// becomes visible.
		final PageBottomView bottomView = activity.pageBottomView;
		bottomView.setSelected(bottomView.programButton);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.rl_season) {
			// The popup is offered only after a show with at least one season in items has been
			// loaded; otherwise the tap does nothing.
			if (show != null && show.items != null && show.items.size() > 0) {

				//data to be used with seasons popup
				ArrayList<Object> seasonItems = new ArrayList<>();
				// The adapter takes a list of Object, so the season items are copied into a new
				// list.
				seasonItems.addAll(show.items);

				//season layout as anchor
				final RelativeLayout anchorLayout = seasonLayout;

				//if any popup is already open then dismiss it
				if (seasonPopup != null) {
					seasonPopup.dismiss();
				}

				//layout for the popup
				LayoutInflater layoutInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View popupLayout = layoutInflater.inflate(R.layout.layout_popup, null);

				//recycler for the popup
				RecyclerView popupRecycler = (RecyclerView) popupLayout.findViewById(R.id.recycler_popup);

				// The popup background follows the loaded show's own theme. A null theme or any
				// value other than blue, green or red gets pink.
				if (show != null && show.themeColor != null) {
					if (show.themeColor.equals("blue")) {
						popupRecycler.setBackgroundResource(R.drawable.bg_drop_down_recycler_dark_blue);
					} else if (show.themeColor.equals("green")) {
						popupRecycler.setBackgroundResource(R.drawable.bg_drop_down_recycler_green);
					} else if (show.themeColor.equals("red")) {
						popupRecycler.setBackgroundResource(R.drawable.bg_drop_down_recycler_red);
					} else {
						//pink and any other theme
						popupRecycler.setBackgroundResource(R.drawable.bg_drop_down_recycler_pink);
					}
				} else {
					popupRecycler.setBackgroundResource(R.drawable.bg_drop_down_recycler_pink);
				}
				popupRecycler.setLayoutManager(new LinearLayoutManager(activity));

				// The popup is as wide as the season bar and as tall as its content. Focusable is
				// true, so a touch outside it dismisses it.
				seasonPopup = new PopupWindow(popupLayout, anchorLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
				// The same list goes to both the adapter and PickerItemListener, so positions
				// reported by the adapter index into it.
				PopupListAdapter adapter = new PopupListAdapter(activity, seasonItems, "", new PickerItemListener(this, seasonItems));
				popupRecycler.setAdapter(adapter);
				// The season bar stays selected while the popup is open. PopupDismissListener
				// receives the bar to act on when the popup closes.
				anchorLayout.setSelected(true);
				seasonPopup.setOnDismissListener(new PopupDismissListener(this, anchorLayout));

				if(seasonPopup != null) {
					seasonPopup.showAsDropDown(seasonLayout, 0, 0);
				}
			}
		} else if (id == R.id.img_share) {
			if (show != null && show != null) {
				//cancel earlier task, if any
				if(fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
					fetchTask.cancel(true);
				}

				String limitUrl = "https://admin.mangomolo.com/analytics/index.php/endpoint/shorten_url/generate?key=YOUR_API_KEY&user_id=YOUR_USER_ID&app_id=";
				// shareCallback builds the page URL in showLoading and posts it through
				// getRequestBody. The returned short link is shared in showContent.
				fetchTask = new CachedFetchTask(activity, 11111, limitUrl, null, shareCallback).execute();
			}
		} else if (id == R.id.img_favourite) {
			if (show != null && show != null) {
				// Favourites need both a user session and a selected profile; if either is
				// missing, the not-signed-in dialog is shown instead.
				if(AppClientHolder.getInstance().getClient().getUserSession() != null) {
					ProfileItem currentProfile = activity.pageTopView.selectedProfile;
					if(currentProfile != null) {
						String api_token = currentProfile.token;
						String category_id = showId;
						// The icon and show.extra are toggled before the request is sent. In
						// extra, "1" means the show is in the list, so a second tap reverses the
						// first.
						if(show.extra != null && show.extra.equals("1")) {
							favouriteButton.setImageResource(R.drawable.ic_favourite_svg_test_normal);
							show.extra = "0";
							trackEvent("removed_from_list");
						} else {
							favouriteButton.setImageResource(R.drawable.ic_favourite_svg_test_selected);
							trackEvent("added_to_list");
							show.extra = "1";
						}
						String limitUrl = "https://admin.mangomolo.com/analytics/index.php/endpoint/channel_users/favorite_shows?key=YOUR_API_KEY&user_id=YOUR_USER_ID";
						// The request carries the profile token and this show's id. How its
						// response is handled is up to FavoriteRequestCallback.
						new CachedFetchTask(activity, 11111, limitUrl, null, new FavoriteRequestCallback(this, api_token, category_id, "1")).execute();
					} else {
						DialogHelper.showNotSignedInDialog(activity, activity.getString(R.string.str_no_sign_in));
					}
				} else {
					DialogHelper.showNotSignedInDialog(activity, activity.getString(R.string.str_no_sign_in));
				}
			}
		} else if (id == R.id.image_volume) {
			//mute or unmute
			if(muted) {
				muted = false;
				player.setVolume(1);
				volumeButton.setImageResource(R.drawable.ic_volume_on_svg);
			} else {
				muted = true;
				player.setVolume(0);
				volumeButton.setImageResource(R.drawable.ic_volume_off_svg);
			}
		} else if (id == R.id.image_cancel) {
			//stop playing and show thumbnail and play button
			player.stopPlayer();
			playTrailerButton.setVisibility(View.VISIBLE);
			trailerImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The request asks for page 1 with a limit of 1000 items, so all episodes are expected in one
	 * response. An empty seasonNo leaves the season parameter empty, and the server response
	 * decides the season. episodesCallback parses the result into show and then binds it.
	 */
	public final void loadEpisodes(String showId, String seasonNo) {
		// Stored before the request so that binding and retry see the season that was asked for.
		this.seasonNumber = seasonNo;

		String apiCall = "https://admin.mangomolo.com/analytics/index.php/plus/show?key=YOUR_API_KEY&user_id=YOUR_USER_ID&show_id=" + showId + "&season=" + seasonNo + "&need_avg_rating=&need_channels=&need_trailer=yes&need_count=yes&" + "channel_userid=" + channelUserId + "&p=1&limit=1000&order_ended=yes&filter_also_on_channel_id=" + "197";

		new CachedFetchTask(activity, 11011, apiCall, null, episodesCallback).execute();
	}

	public final void bindShowDetails(ContentListModel detailsModel) {
		// The activity check lets binding be skipped before onCreate has set the host.
		if(detailsModel == null || activity == null) {
			return;
		}

		// Any exception thrown while binding stops it at that point without a message, leaving the
		// views partly updated.
		try {
			String sectionKey = detailsModel.sortOrder;

			//this section opens its first item directly in the player
			if (sectionKey != null && sectionKey.equals("212272")) {
				// If this section has no children, it falls through and is bound like any other
				// show.
				if (detailsModel.children != null && detailsModel.children.size() > 0) {
					ContentListModel.ContentDetails contentDetails = (ContentListModel.ContentDetails) detailsModel.children.get(0);
					String videoId = contentDetails.id;
					
					// Opens the host activity again with the first child's id as media_id and
					// req_frag 11, then finishes the current activity so back does not return to
					// this page.
					Intent mediaDetailIntent = new Intent(activity, MainActivityOTT.class);
					mediaDetailIntent.putExtra("media_id", videoId);
					mediaDetailIntent.putExtra("req_frag", 11);
					activity.startActivity(mediaDetailIntent);
					activity.finish();
					return;
				}
			}

			// From now on, reloads such as season changes and retries use the fragment's own
			// progress bar instead of hiding the whole page.
			useTopPanel = false;

			if (!TextUtils.isEmpty(detailsModel.subtitle)) {
				mediaNameText.setVisibility(View.VISIBLE);
				mediaNameText.setText(detailsModel.subtitle.trim());
			} else {
				mediaNameText.setVisibility(View.GONE);
			}

			// The model's image field, trimmed, fills the description text. Empty values and the
			// text null hide it.
			if (!TextUtils.isEmpty(detailsModel.image) && !detailsModel.image.equals("null")) {
				descriptionText.setVisibility(View.VISIBLE);
				String detailModelImage = detailsModel.image.trim();
				descriptionText.setText(detailModelImage);
			} else {
				descriptionText.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(detailsModel.sectionUrl) && !detailsModel.sectionUrl.equals("null")) {
				logoImage.setVisibility(View.VISIBLE);
				String imageUrl = detailsModel.sectionUrl;
				// A value without "http" is treated as a path relative to the image host and
				// prefixed with it.
				if (imageUrl != null && !imageUrl.contains("http")) {
					imageUrl = "https://admango.cdn.mangomolo.com/analytics/" + imageUrl;
				}
				Glide.with(activity).load(imageUrl).apply(AppUtils.buildParams(R.drawable.placeholder)).into(logoImage);
			} else {
				// Tablets keep the logo's space with INVISIBLE, while phones collapse it with
				// GONE.
				if (AppUtils.isTablet(activity)) {
					logoImage.setVisibility(View.INVISIBLE);
				} else {
					logoImage.setVisibility(View.GONE);
				}
			}

			// A trailer id present means the trailer frame with a tappable thumbnail replaces the
			// static image.
			if (detailsModel.info != null && !TextUtils.isEmpty(detailsModel.info.id) && !detailsModel.info.id.equals("null")) {
				final ContentListModel.ContentInfo infoRef = detailsModel.info;
				
				mediaImage.setVisibility(View.GONE);
				trailerContainer.setVisibility(View.VISIBLE);
				trailerImage.setVisibility(View.VISIBLE);
				playTrailerButton.setVisibility(View.VISIBLE);

				String imageUrl;
				// With no sectionKey, the thumbnail is the first usable value among type,
				// sectionIcon and sectionName, else empty; for example, an empty type with
				// sectionIcon "a.jpg" gives a.jpg. With a sectionKey, type is used as it is.
				if (detailsModel.sectionKey == null || detailsModel.sectionKey.equals("") || detailsModel.sectionKey.equals("null")) {
					if (detailsModel.type == null || detailsModel.type.equals("") || detailsModel.type.equals("null")) {
						if (detailsModel.sectionIcon == null || detailsModel.sectionIcon.equals("") || detailsModel.sectionIcon.equals("null")) {
							if (detailsModel.sectionName == null || detailsModel.sectionName.equals("") || detailsModel.sectionName.equals("null")) {
								imageUrl = "";
							} else {
								imageUrl = detailsModel.sectionName;
							}
						} else {
							imageUrl = detailsModel.sectionIcon;
						}
					} else {
						imageUrl = detailsModel.type;
					}
				} else {
					imageUrl = detailsModel.type;
				}
				// An empty result also lacks "http", so it becomes the bare image host path.
				if (imageUrl != null && !imageUrl.contains("http")) {
					imageUrl = "https://admango.cdn.mangomolo.com/analytics/" + imageUrl;
				}
				Glide.with(activity).load(imageUrl).apply(AppUtils.buildParams(R.drawable.placeholder)).into(trailerImage);
				// Tapping the thumbnail cancels any running trailer or share task, requests the
				// full video for the trailer id, and lets trailerCallback start playback.
				trailerImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String videoApi = "https://admin.mangomolo.com/analytics/index.php/nand/fullVideo?key=YOUR_API_KEY&user_id=YOUR_USER_ID&id=" + infoRef.id + "&channel_id=" + "197";
						
						//cancel earlier task, if any
						if(fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
							fetchTask.cancel(true);
						}
						
						fetchTask = new CachedFetchTask(activity, 11011, videoApi, null, trailerCallback).execute();
					}
				});
			} else {
				mediaImage.setVisibility(View.VISIBLE);
				trailerContainer.setVisibility(View.GONE);

				String imageUrl;
				// Same fallback order as the trailer thumbnail: type, then sectionIcon, then
				// sectionName, else empty.
				if (detailsModel.type != null && !detailsModel.type.equals("") && !detailsModel.type.equals("null")) {
					imageUrl = detailsModel.type;
				} else if (detailsModel.sectionIcon != null && !detailsModel.sectionIcon.equals("") && !detailsModel.sectionIcon.equals("null")) {
					imageUrl = detailsModel.sectionIcon;
				} else if (detailsModel.sectionName != null && !detailsModel.sectionName.equals("") && !detailsModel.sectionName.equals("null")) {
					imageUrl = detailsModel.sectionName;
				} else {
					imageUrl = "";
				}
				if (imageUrl != null && !imageUrl.contains("http")) {
					imageUrl = "https://admango.cdn.mangomolo.com/analytics/" + imageUrl;
				}
				Glide.with(activity).load(imageUrl).apply(AppUtils.buildParams(R.drawable.placeholder)).into(mediaImage);
			}

			// When no season was requested, the model's season title labels the bar and
			// seasonNumber takes the model's sectionId, so a retry asks for that season
			// explicitly.
			if (TextUtils.isEmpty(seasonNumber) && !TextUtils.isEmpty(detailsModel.seasonTitle)) {
				seasonText.setText(detailsModel.seasonTitle);
				seasonNumber = detailsModel.sectionId;
			}
			// seasonId is the season from the arguments. Its matching item's title becomes the
			// label, and if no item matches, the label keeps its earlier text.
			if (!TextUtils.isEmpty(seasonId) && !seasonId.equals("null") && detailsModel.items != null && detailsModel.items.size() > 0) {
				for (int i = 0; i < detailsModel.items.size(); i++) {
					ContentListModel.SeasonItem tempItem = (ContentListModel.SeasonItem) detailsModel.items.get(i);
					if (tempItem.id.equals(seasonId)) {
						seasonText.setText(tempItem.title);
						break;
					}
				}
			} else {
				seasonText.setText(detailsModel.seasonTitle);
			}

			// An extra value of "1" marks the show as already in the favourites list.
			if (detailsModel.extra != null && detailsModel.extra.equals("1")) {
				favouriteButton.setImageResource(R.drawable.ic_favourite_svg_test_selected);
			} else {
				favouriteButton.setImageResource(R.drawable.ic_favourite_svg_test_normal);
			}

			// The model's theme replaces the one from the arguments even when it is empty. In that
			// case the colours stay unchanged now, but a later tablet rotation repaints with the
			// pink fallback.
			themeColor = detailsModel.themeColor;
			if(!TextUtils.isEmpty(themeColor) && !themeColor.equals("null")) {
				applyThemeColor(themeColor);
			}
			
			// Logged after the season label is set, so the screen name includes the current season
			// text.
			String screenName = "Storyland - " + detailsModel.subtitle + " - " + seasonText.getText().toString();
			AppHelper.logScreenView(activity, getClass().getSimpleName(), screenName);

			ArrayList<ContentItem> contentItems;
			contentItems = detailsModel.children;
			String firstRowKey = "";
			
			// One row under the empty key holds all episodes. Putting it again replaces the
			// previous season's list, so the map always has exactly one entry at this point.
			episodesMap.put(firstRowKey, contentItems);
			
			String episodesText = activity.getString(R.string.str_episodes);
			// Whatever moreUrl holds is appended in parentheses. For example, a value 12 gives the
			// episodes string followed by ( 12 ).
			if(!TextUtils.isEmpty(detailsModel.moreUrl) && !detailsModel.moreUrl.equals("null")) {
				episodesText = episodesText + " ( " + detailsModel.moreUrl + " )";
			}
			episodesTitleText.setText(episodesText);

			if (episodesMap != null && episodesMap.size() > 0) {
				showEpisodes(episodesMap);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Both the activity's and the fragment's progress bars are hidden first, whatever the outcome.
	 */
	public final void showEpisodes(HashMap<String, List<ContentItem>> episodesList) {
		activity.progressBar.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		// A non-empty map builds a fresh adapter and layout manager on every call. An empty or
		// null map shows the activity's no-data message with the retry button hidden.
		if (episodesList != null && episodesList.size() > 0) {
			parentLayout.setVisibility(View.VISIBLE);
			episodesRecycler.setVisibility(View.VISIBLE);

			CategoryAdapter2 categoriesAdapter = new CategoryAdapter2(activity, episodesList, false, new CategoryAdapter2.CategoryClickListener() {
				@Override
				public void onItemClick(CategoryAdapter2.CategoryViewHolder viewHolder, RecyclerView.ViewHolder parentRV, int parentPosition, int position, ContentItem item) {
					// The tapped episode opens through AppHelper with the data type from the
					// arguments.
					AppHelper.openContent(activity, item, dataType);
				}

			});
			

			episodesRecycler.setLayoutManager(new LinearLayoutManager(activity));
			episodesRecycler.setAdapter(categoriesAdapter);
			
		} else {
			episodesRecycler.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.errorView.setVisibility(View.VISIBLE);
			activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
			activity.errorView.retryButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only tablets re-layout and rebind on a configuration change. Rebinding also re-runs the
		// section redirect and replaces the episode row.
		if(AppUtils.isTablet(activity)) {
			adjustLayoutForOrientation(newConfig);
			bindShowDetails(show);
		}
	}
	
	/**
	 * Moves the single detailTopData block between the landscape and portrait containers. It must
	 * be removed from its current parent first, because a view with a parent cannot be added to
	 * another. Phones are left unchanged.
	 */
	public final void adjustLayoutForOrientation(Configuration newConfig) {
		if(AppUtils.isTablet(activity)) {
			applyThemeColor(themeColor);
		
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				landscapeContainer.setVisibility(View.VISIBLE);
				((ViewGroup)detailTopData.getParent()).removeView(detailTopData);
				landscapeContainer.addView(detailTopData);
				portraitContainer.setVisibility(View.GONE);
	
			} else {
				landscapeContainer.setVisibility(View.GONE);
				((ViewGroup)detailTopData.getParent()).removeView(detailTopData);
				portraitContainer.addView(detailTopData);
				portraitContainer.setVisibility(View.VISIBLE);
	
			}
		}
	}

	/**
	 * Plays the trailer returned by the full-video request. playbackUrl lives in this reused
	 * callback object, so a response without playbackURL leaves the value from an earlier trailer
	 * in place.
	 */
	public CachedFetchTask.FetchCallback trailerCallback = new CachedFetchTask.FetchCallback() {
		public String playbackUrl;

		@Override
		public void showLoading() {
			// The thumbnail and play button hide while the new trailer loads, and any trailer
			// already playing is stopped.
			trailerImage.setVisibility(View.GONE);
			playTrailerButton.setVisibility(View.GONE);
			trailerProgress.setVisibility(View.GONE);
			muted = false;
			volumeButton.setImageResource(R.drawable.ic_volume_on_svg);
			if(player != null) {
				player.stopPlayer();
			}
		}

		@Override
		public void showContent() {
			trailerProgress.setVisibility(View.GONE);
			String playbackUrl = this.playbackUrl;
			// Nothing plays if no playback URL has ever been parsed. PlayerListener and
			// PlayerControlsListener get this fragment so they can update its views.
			if(playbackUrl != null) {
				player.play(Uri.parse(playbackUrl), null, "", "");
				player.setOnPreparedListener(new PlayerListener(ShowDetailFragment.this));
				player.setonCompleteListener(new PlayerControlsListener(ShowDetailFragment.this));
			}
		}

		@Override
		public void showError(String error) {
			// On failure the thumbnail and play button return so the user can tap again.
			trailerImage.setVisibility(View.VISIBLE);
			playTrailerButton.setVisibility(View.VISIBLE);
		}

		@Override
		public RequestBody getRequestBody() {
			return null;
		}

		@Override
		public HashMap<String, String> getHeaders() {
			return null;
		}

		@Override
		public void onDataReceived(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				
				if(jsonObject.has("playbackURL")) {
					// A response that cannot be parsed only logs the exception, leaving
					// playbackUrl unchanged.
					playbackUrl = jsonObject.getString("playbackURL");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Drives the episodes request. Which views show loading depends on whether details have been
	 * bound before, through useTopPanel.
	 */
	public CachedFetchTask.FetchCallback episodesCallback = new CachedFetchTask.FetchCallback() {
		@Override
		public void showLoading() {
			// First load hides the whole page behind the activity's progress. Later loads only
			// hide the episode list and the no-episode text.
			if (useTopPanel) {
				parentLayout.setVisibility(View.GONE);
				activity.errorView.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.VISIBLE);
			} else {
				episodesRecycler.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				noEpisodeText.setVisibility(View.GONE);
			}
		}

		@Override
		public void showContent() {
			if (useTopPanel) {
				activity.progressBar.setVisibility(View.GONE);
				activity.errorView.setVisibility(View.GONE);
				parentLayout.setVisibility(View.VISIBLE);
			}
			
			// Binds whatever onDataReceived stored in show. If that is null, bindShowDetails
			// returns without changes.
			bindShowDetails(show);
		}

		@Override
		public void showError(String error) {
			// The error view's retry reloads the same show with the season last requested.
			parentLayout.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.errorView.setVisibility(View.VISIBLE);
			activity.errorView.messageText.setText(error);
			activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadEpisodes(showId, seasonNumber);
				}
			});
		}

		@Override
		public RequestBody getRequestBody() {
			return null;
		}

		@Override
		public HashMap<String, String> getHeaders() {
			return null;
		}

		@Override
		public void onDataReceived(String responseData) {
			show = CatalogParser.parseCategory(activity, responseData);
		}
	};

	/**
	 * Shares a shortened link to the show's page. showLoading builds the long URL and
	 * getRequestBody posts it. success and shortLink are kept in this reused callback object, so
	 * they carry values from earlier shares until a response overwrites them.
	 */
	public CachedFetchTask.FetchCallback shareCallback = new CachedFetchTask.FetchCallback() {
		public ProgressDialog progressDialog;
		public String success = "";
		public String shortLink = "";
		public String fullUrl = "";
		public String baseUrl;
		public String videoId = "";
		
		@Override
		public void showLoading() {
			baseUrl = "https://storyland.example/";
			videoId = showId;
			// The show title is turned into a URL slug. Characters are mapped to a hyphen or a
			// space, and spaces become hyphens last, so every space-mapped character ends as a
			// hyphen. For example, "Tom & Jerry!" becomes "Tom - Jerry " and then "Tom---Jerry-".
			String tempUrl = show.subtitle;
			if(tempUrl != null) {
				tempUrl = tempUrl.trim();
				tempUrl = tempUrl.replace('\\', '-');
				// A double quote becomes an apostrophe here and then a space two steps later, so
				// it also ends as a hyphen.
				tempUrl = tempUrl.replace('"', '\'');
				tempUrl = tempUrl.replace('%', ' ');
				tempUrl = tempUrl.replace('\'', ' ');
				tempUrl = tempUrl.replace('/', ' ');
				tempUrl = tempUrl.replace('!', ' ');
				tempUrl = tempUrl.replace('(', ' ');
				tempUrl = tempUrl.replace(')', ' ');
				tempUrl = tempUrl.replace('.', '-');
				tempUrl = tempUrl.replace('#', ' ');
				tempUrl = tempUrl.replace('*', ' ');
				tempUrl = tempUrl.replace('&', '-');
				tempUrl = tempUrl.replace('$', ' ');
				tempUrl = tempUrl.replace('+', '-');
				tempUrl = tempUrl.replace('=', ' ');
				tempUrl = tempUrl.replace(';', ' ');
				tempUrl = tempUrl.replace(':', ' ');
				tempUrl = tempUrl.replace('?', ' ');
				tempUrl = tempUrl.replace(',', ' ');
				tempUrl = tempUrl.replace('<', ' ');
				tempUrl = tempUrl.replace('>', ' ');
				tempUrl = tempUrl.replace(' ', '-');
			}
			// For example, show id 42 with slug Tom---Jerry- gives the base followed by
			// programs/show/42/Tom---Jerry-.
			fullUrl = baseUrl + "programs/show/" + videoId + "/" + tempUrl;
			progressDialog = new ProgressDialog(activity);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("تحميل");
			progressDialog.show();
		}

		@Override
		public void showContent() {
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			
			// The share event is logged even when no link is returned.
			trackEvent("share");
			
			// The share sheet opens only when the server reported "yes" and returned a non-empty
			// short link; any other outcome shows the generic error toast.
			if (success.equals("yes") && (!TextUtils.isEmpty(shortLink))) {
				AppHelper.shareText(activity, shortLink + " " + show.subtitle, show.subtitle);
			} else {
				Toast.makeText(activity, activity.getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void showError(String error) {
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
		}

		@Override
		public RequestBody getRequestBody() {
			// A multipart form with the long URL and show id set in showLoading, plus fixed device
			// and platform values.
			MultipartBody.Builder postBuilder = new MultipartBody.Builder();
			postBuilder.setType(MultipartBody.FORM);

			postBuilder.addFormDataPart("full_url", fullUrl);
			postBuilder.addFormDataPart("video_id", videoId);
			postBuilder.addFormDataPart("device", "Android");
			postBuilder.addFormDataPart("platform", "App");

			return postBuilder.build();
		}

		@Override
		public HashMap<String, String> getHeaders() {
			return null;
		}

		@Override
		public void onDataReceived(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				// Both keys are optional; a missing key or a parse failure keeps the previous
				// values.
				if (jsonObject.has("success")) {
					success = jsonObject.getString("success");
				}
				if (jsonObject.has("data")) {
					JSONObject jsonObject2 = jsonObject.getJSONObject("data");
					if (jsonObject2.has("full_shorten_link")) {
						shortLink = jsonObject2.getString("full_shorten_link");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Does nothing before a show has loaded. Otherwise it logs the event with the show title,
	 * category and a fixed channel, then passes the analytics instance to AppHelper.
	 */
	public void trackEvent(String eventName) {
		if(show != null) {
			Bundle bundle = new Bundle();
			bundle.putString("Show", show.subtitle);
			bundle.putString("Category", show.category);
			bundle.putString("Channel", "Storyland");
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
			mFirebaseAnalytics.logEvent(eventName, bundle);
			AppHelper.setUserAnalytics(mFirebaseAnalytics);
		}
	}
	
	/**
	 * blue, green and red each style the page and return early. Any other non-null value falls
	 * through to the pink styling at the end, and null does too after choosing pink bars and
	 * backgrounds.
	 */
	public final void applyThemeColor(String currentTheme) {
		if (currentTheme != null) {
			if (currentTheme.equals("blue")) {
				activity.pageTopView.setTopBarBackgroundColor(R.color.color_theme_blue);
				activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_theme_blue);
				if (AppUtils.isTablet(activity)) {
					backgroundImage.setImageResource(R.drawable.bg_show_detail_blue_tablet);
					// On tablets the background layer depends on the current orientation, which is
					// why rotation calls this method again.
					if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						backgroundLayerImage.setImageResource(2131231891);

					} else {
						backgroundLayerImage.setImageResource(2131231892);
					}

				} else {
					backgroundLayerImage.setImageResource(2131231890);
				}

				topParentLayout.setBackgroundColor(activity.getResources().getColor(R.color.show_detail_color_theme_blue));
				seasonLayout.setBackgroundResource(R.drawable.bg_dropdown_theme_blue);
				shareButton.setBackgroundResource(R.drawable.bg_favourite_blue);
				favouriteButton.setBackgroundResource(R.drawable.bg_favourite_blue);
				// setBackgroundColor replaces the drawable set just above, so both buttons end up
				// with a transparent background.
				shareButton.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
				favouriteButton.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
				return;

			} else {
				if (currentTheme.equals("green")) {
					activity.pageTopView.setTopBarBackgroundColor(R.color.color_theme_green);
					activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_theme_green);
					if (AppUtils.isTablet(activity)) {
						backgroundImage.setImageResource(R.drawable.bg_show_detail_green_tablet);
						if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							backgroundLayerImage.setImageResource(2131231894);

						} else {
							backgroundLayerImage.setImageResource(2131231895);
						}

					} else {
						backgroundLayerImage.setImageResource(2131231893);
					}

					topParentLayout.setBackgroundColor(activity.getResources().getColor(R.color.show_detail_color_theme_green));
					seasonLayout.setBackgroundResource(R.drawable.bg_dropdown_theme_green);
					shareButton.setBackgroundResource(R.drawable.bg_favourite_green);
					favouriteButton.setBackgroundResource(R.drawable.bg_favourite_green);
					shareButton.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
					favouriteButton.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
					return;

				} else if (currentTheme.equals("red")) {
					activity.pageTopView.setTopBarBackgroundColor(R.color.color_theme_red);
					activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_theme_red);
					// Red picks no layer by orientation. On phones it also sets the dummy view and
					// parent layout backgrounds, which the other themes do not reset.
					if (AppUtils.isTablet(activity)) {
						backgroundImage.setImageResource(R.drawable.bg_show_detail_red_tablet);

					} else {
						backgroundImage.setImageResource(R.drawable.bg_show_detail_layer_repeat_red);
						dummyView.setBackgroundResource(R.drawable.bg_show_detail_red);
						parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_theme_red_bg_dummy));
					}

					topParentLayout.setBackgroundColor(activity.getResources().getColor(R.color.show_detail_color_theme_red));
					backgroundLayerImage.setImageResource(R.drawable.bg_layer_theme_red);
					seasonLayout.setBackgroundResource(R.drawable.bg_dropdown_theme_red);
					shareButton.setBackgroundResource(R.drawable.bg_favourite_red);
					favouriteButton.setBackgroundResource(R.drawable.bg_favourite_red);
					shareButton.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
					favouriteButton.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
					return;

				} else {
					activity.pageTopView.setTopBarBackgroundColor(R.color.color_theme_pink);
					activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_theme_pink);
					if (AppUtils.isTablet(activity)) {
						backgroundImage.setImageResource(R.drawable.bg_show_detail_svg_tablet);
						if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							backgroundLayerImage.setImageResource(2131231897);

						} else {
							backgroundLayerImage.setImageResource(2131231898);
						}

					} else {
						backgroundLayerImage.setImageResource(2131231896);
					}
				}
			}

		} else {
			activity.pageTopView.setTopBarBackgroundColor(R.color.color_theme_pink);
			activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_theme_pink);
			// A null theme takes the same pink drawables as the fallback branch above before the
			// shared pink styling below.
			if (!AppUtils.isTablet(activity)) {
				backgroundLayerImage.setImageResource(2131231896);
			} else {
				backgroundImage.setImageResource(R.drawable.bg_show_detail_svg_tablet);
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					backgroundLayerImage.setImageResource(2131231897);

				} else {
					backgroundLayerImage.setImageResource(2131231898);
				}
			}

		}
		// Reached by the pink fallback and by the null branch; the three named themes return
		// before this point.
		topParentLayout.setBackgroundColor(activity.getResources().getColor(R.color.show_detail_color_theme_pink));
		seasonLayout.setBackgroundResource(R.drawable.bg_dropdown_theme_pink);
		shareButton.setBackgroundResource(R.drawable.bg_favourite_pink);
		favouriteButton.setBackgroundResource(R.drawable.bg_favourite_pink);
		shareButton.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		favouriteButton.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
	}
}
