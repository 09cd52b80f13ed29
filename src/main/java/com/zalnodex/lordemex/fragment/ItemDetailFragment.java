/*
 * Shows one item for sale. The item id comes from the launching intent, onActivityCreated sends
 * request type 6 for it, and onApiResponse either rejects the item by its status or hands the
 * returned "data" object to bindItem. bindItem turns that JSON into an ItemDetail through
 * parseItemDetail, then fills the photo pager, the seller block, the attribute rows, up to three
 * comments, the like state and the footer fragment's price and shipping text. Likes change the
 * screen first: sendLikeRequest updates the shown state, and onApiError reverses it if request 7
 * or 8 fails. The nested photo pages forward their taps to this fragment's onClick, and the small
 * listener classes open the search, profile and report screens.
 */
package com.zalnodex.lordemex.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.BaseActivity;
import com.zalnodex.lordemex.activity.CommentActivity;
import com.zalnodex.lordemex.activity.GalleryActivity;
import com.zalnodex.lordemex.activity.ItemDetailActivity;
import com.zalnodex.lordemex.activity.ProfileActivity;
import com.zalnodex.lordemex.activity.SearchResultActivity;
import com.zalnodex.lordemex.activity.WebActivity;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.DensityUtil;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.FileUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.ConfigPrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.helper.ViewUtil;
import com.zalnodex.lordemex.log.Initializer;
import com.zalnodex.lordemex.log.Logger;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.models.Comment;
import com.zalnodex.lordemex.models.ItemDetail;
import com.zalnodex.lordemex.models.SearchKeys;
import com.zalnodex.lordemex.storage.AccountManager;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.ui.CachedImageView;
import com.zalnodex.lordemex.ui.ClickHandler;
import com.zalnodex.lordemex.ui.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.widget.ImageView;
import com.zalnodex.lordemex.ui.ClickHandler;
/**
 * The fragment is the click listener for its own views, wrapped in a ClickHandler, and for the
 * child photo pages. It is also the callback for every API request it sends, so both onClick and
 * onApiResponse switch on ids.
 */
public class ItemDetailFragment extends BaseFragment implements View.OnClickListener, ApiCallback {

	/**
	 * Read once in onCreate. It is sent with the detail, like and report requests and is used to
	 * build the share link.
	 */
	String itemId;
	/**
	 * The like state as shown on screen. onClick sends its inverse, so one button both likes and
	 * unlikes.
	 */
	private boolean liked;
	ViewPager photoPager;
	private Button likeButton;
	private TextView likeCountView;

	/**
	 * Null until the first successful bind. onClick and the like handling read it afterwards.
	 */
	ItemDetail itemDetail;
	/**
	 * The raw "data" object of the last detail response. Like responses patch its num_likes and
	 * liked keys in place.
	 */
	JSONObject itemJson;

	/**
	 * Rebuilt on each bind: it is emptied, then filled with rows, each preceded by a divider.
	 */
	private LinearLayout itemDataFrame;
	/**
	 * Holds the comment rows that addComments adds. It is emptied on each bind.
	 */
	private LinearLayout commentFrame;

	private ItemImagePagerAdapter imagePagerAdapter;
	private ClickHandler clickHandler;

	AlertDialog reportDialog;

	private PriceFormatter priceFormatter;
	/**
	 * Used only for formatTime on the item and comment timestamps.
	 */
	private AccountManager dateFormatter;
	/**
	 * The intent action, kept so onApiResponse can tell a screen opened by a link (ACTION_VIEW)
	 * from one opened inside the app.
	 */
	private String action;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Links carry the id as the query parameter "id", and in-app launches carry it as the
		// string extra "id". In either case itemId is null when the value is absent.
		action = getActivity().getIntent().getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			// get id from scheme
			itemId = getActivity().getIntent().getData().getQueryParameter("id");
		} else {
			// get id from intent extra
			itemId = getActivity().getIntent().getStringExtra("id");
		}
		liked = false;
		// Views that get this wrapper as their listener route their clicks to this fragment's
		// onClick.
		clickHandler = new ClickHandler(this);
		priceFormatter = PriceFormatter.getInstance();
		dateFormatter = AccountManager.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_detail, container, false);

		photoPager = (ViewPager) view.findViewById(R.id.view_pager);
		// State saving is off, so the pager's page position is not restored from saved state.
		photoPager.setSaveEnabled(false);
		// In portrait the pager is made square at the screen width. Adding 0.5 before the cast
		// rounds the value, so 1079.6 px becomes 1080.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			float width = DisplayUtil.getScreenWidth(getActivity());
			photoPager.getLayoutParams().width = (int) (width + 0.5f);
			photoPager.getLayoutParams().height = (int) (width + 0.5f);
		} else {
			// In landscape the size depends on the laid-out view height, so PostLayoutTask sets it
			// after layout.
			photoPager.post(new PostLayoutTask(this));
		}

		LinearLayout safetyButton = (LinearLayout) view.findViewById(R.id.safety_layout);
		safetyButton.setOnClickListener(clickHandler);
		TextView safetyText = (TextView) view.findViewById(R.id.safety_title);
		// The title string holds HTML markup, which fromHtml turns into styled text.
		safetyText.setText(Html.fromHtml(getString(R.string.safety_title)));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The detail request is sent only once the activity exists, because the response path uses
		// getActivity and the activity's footer fragment.
		isActivityReady();
	}

	/**
	 * Sends request type 6 with {"id": itemId}. The answer arrives in onApiResponse or onApiError
	 * under the same type.
	 */
	public void isActivityReady() {
		JSONObject data = new JSONObject();
		JsonUtil.put(data, "id", itemId);
		ApiClient.request(6, data, this);
	}

	/**
	 * Must run before setLiked or toggleLike, because it assigns likeButton and likeCountView. It
	 * can run more than once, since both frames are emptied before any rows are added.
	 */
	private void bindItem(View item, JSONObject json) {

		likeButton = (Button) item.findViewById(R.id.button_like);
		Button commentButton = (Button) item.findViewById(R.id.button_comment);
		ImageButton moreButton = (ImageButton) item.findViewById(R.id.button_more);
		View showCommentButton = item.findViewById(R.id.button_show_comment);
		TextView showCommentTv = (TextView) showCommentButton.findViewById(R.id.comment_button_tv);

		likeCountView = (TextView) item.findViewById(R.id.like_count);
		TextView commentsCountView = (TextView) item.findViewById(R.id.comments_count);
		RoundedImageView thumbView = (RoundedImageView) item.findViewById(R.id.icon_user_thumb);
		TextView nameView = (TextView) item.findViewById(R.id.text_user_name);
		TextView star = (TextView) item.findViewById(R.id.index_rating_percentage);
		TextView num = (TextView) item.findViewById(R.id.index_exhibited_item_count);
		TextView start = (TextView) item.findViewById(R.id.text_rating_percentage);
		TextView number = (TextView) item.findViewById(R.id.text_exhibited_item_count);
		TextView timeView = (TextView) item.findViewById(R.id.text_time);
		TextView infoView = (TextView) item.findViewById(R.id.text_description);
		LinearLayout userFrame = (LinearLayout) item.findViewById(R.id.user_frame);
		itemDataFrame = (LinearLayout) item.findViewById(R.id.item_data_frame);
		commentFrame = (LinearLayout) item.findViewById(R.id.comment_frame);

		likeButton.setOnClickListener(clickHandler);
		commentButton.setOnClickListener(clickHandler);
		showCommentButton.setOnClickListener(clickHandler);
		moreButton.setOnClickListener(clickHandler);
		userFrame.setOnClickListener(clickHandler);

		// Parsed first, because the pager adapter, the title and every row below read from
		// itemDetail.
		itemDetail = parseItemDetail(json);

		imagePagerAdapter = new ItemImagePagerAdapter(this, getChildFragmentManager(), itemDetail.photoUrls, itemDetail.status);
		getActivity().setTitle(itemDetail.name);

		// If the seller object or its keys are missing, the exception is caught and both numbers
		// stay 0.
		int rateNum = 0, exhibitedsNum = 0;
		try {
			JSONObject sellerObject = json.getJSONObject("seller");
			rateNum = JsonUtil.getInt(sellerObject, "score");
			exhibitedsNum = JsonUtil.getInt(sellerObject, "num_sell_items");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		photoPager.setAdapter(imagePagerAdapter);
		imagePagerAdapter.notifyDataSetChanged();

		commentsCountView.setText(Integer.toString(itemDetail.commentCount));
		thumbView.loadImage(itemDetail.userPhotoUrl, false);
		nameView.setText(itemDetail.userName);
		timeView.setText(dateFormatter.formatTime(itemDetail.time));
		infoView.setText(itemDetail.description);
		
		// Screen width in dp: pixels divided by density, then truncated. For example, 1080 px at
		// density 3.0 gives 360, which shows the listing count, while 720 px at density 2.25 gives
		// 320, which hides it.
		int dpWidth = (int)(DisplayUtil.getScreenWidth(ThisApplication.getInstance()) / DensityUtil.getDensity());
		
		item.findViewById(R.id.user_info).setVisibility(View.VISIBLE);
		start.setText(rateNum + "");
		if (dpWidth >= 360) {
			number.setText(String.valueOf(exhibitedsNum));
		} else {
			num.setVisibility(View.GONE);
			number.setVisibility(View.GONE);
		}
		
		// Narrow screens get 16sp labels and no divider. Wide screens enlarge the numbers to 17sp
		// only when the score is at least 100 and listings exceed 10000: 100 and 10001 qualify,
		// but 100 and 10000 do not.
		if(dpWidth < 360){
			star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			item.findViewById(R.id.user_frame_divider).setVisibility(View.GONE);
		}else{
			if(rateNum >= 100 && exhibitedsNum > 10000){
				start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			}
		}

		// Clearing first keeps a second bind from duplicating rows.
		itemDataFrame.removeAllViews();
		commentFrame.removeAllViews();

		// The category breadcrumb comes first, then the attribute rows. Rows whose value is null
		// are skipped inside addDataRow and addBrandRow.
		List<JSONObject> categoryList = buildCategoryData(itemDetail);
		addCategoryRow(categoryList);
		
		addDataRow(getString(R.string.size), itemDetail.size);
		addBrandRow(itemDetail.brandName, itemDetail.brandId);
		addDataRow(getString(R.string.item_condition), itemDetail.condition);
		switch (1) {
		case 0:
			addDataRow(getString(R.string.shipping_payer), itemDetail.shippingPayer);
			break;
		}
		addDataRow(getString(R.string.shipping_method), itemDetail.shippingMethod);
		addDataRow(getString(R.string.shipping_from_area), itemDetail.shippingFromArea);
		addDataRow(getString(R.string.shipping_duration), itemDetail.shippingDuration);

		// parseItemDetail keeps at most three comments, so only those are shown here. With no
		// comments, the button text invites a first comment instead.
		if (itemDetail.comments != null && itemDetail.comments.length > 0) {
			addComments(itemDetail.comments);
			showCommentTv.setText(R.string.item_detail_button_show_comment);
		} else {
			showCommentTv.setText(R.string.make_comments);
		}

		// The liked flag comes straight from the JSON, defaulting to false, while the count comes
		// from the parsed num_likes.
		boolean isLiked = json.optBoolean("liked", false);
		setLiked(isLiked, itemDetail.likeCount);

		// Price and shipping are set only when the activity's footer_container holds an
		// ActionFooterFragment. Otherwise the price and title views here are also left unset.
		Fragment f = getFragmentManagerFromActivity().findFragmentById(R.id.footer_container);
		if (f instanceof ActionFooterFragment) {
			TextView payerTv = (TextView) item.findViewById(R.id.payer_tv);

			ActionFooterFragment actionFragment = (ActionFooterFragment) f;
			actionFragment.setItemPrice(itemDetail.price);
			switch (1) {
			case 0:
				actionFragment.setShippingPayer(itemDetail.freeShippingName);
				if ("buyer".equals(itemDetail.payer)) {
					payerTv.setVisibility(View.GONE);
				} else {
					payerTv.setVisibility(View.VISIBLE);
					payerTv.setText(getAppContext().getString(R.string.postage_included));
				}
				break;
			case 1:
				// When the buyer pays, the fee goes to the footer, and the "+fee SHIPPING" line
				// shows only for a non-zero shipping class id. Otherwise the postage-included text
				// is shown.
				if ("buyer".equals(itemDetail.payer)) {
					actionFragment.setShippingFee(itemDetail.shippingId, itemDetail.shippingFee);
					if (itemDetail.shippingId == 0) {
						payerTv.setVisibility(View.GONE);
					} else {
						payerTv.setVisibility(View.VISIBLE);
						payerTv.setText("+" + priceFormatter.format(itemDetail.shippingFee) + " SHIPPING");
					}
				} else {
					actionFragment.setShippingPayer(itemDetail.freeShippingName);
					payerTv.setVisibility(View.VISIBLE);
					payerTv.setText(getAppContext().getString(R.string.postage_included));
				}
				break;
			}
			// Status, seller id and buyer id go to the footer, which decides its own action state
			// from them.
			actionFragment.updateActionState(itemDetail.status, itemDetail.sellerId, itemDetail.buyerId);
			
			TextView priceTv = (TextView) item.findViewById(R.id.price_tv);
			TextView itemTitleTv = (TextView) item.findViewById(R.id.item_title_tv);
			priceTv.setText(priceFormatter.format(itemDetail.price));
			itemTitleTv.setText(itemDetail.name);
		}

	}

	/** カテゴリ詳細 **/
	private List<JSONObject> buildCategoryData(ItemDetail itemDetail){
		// Builds the breadcrumb from root to leaf. The root is always added, the parent only when
		// its name is non-empty, and then the item's own category. With no parent name the list
		// has two entries; otherwise it has three.
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONObject rootCategory = new JSONObject();
		JsonUtil.put(rootCategory, "name", itemDetail.rootCategoryName);
		JsonUtil.put(rootCategory, "id", itemDetail.rootCategoryId);
		list.add(rootCategory);
		if(!StringUtil.isEmpty(itemDetail.parentCategoryName)){
			JSONObject parentCategory = new JSONObject();
			JsonUtil.put(parentCategory, "name", itemDetail.parentCategoryName);
			JsonUtil.put(parentCategory, "id", itemDetail.parentCategoryId);
			list.add(parentCategory);
		}
		JSONObject category = new JSONObject();
		JsonUtil.put(category, "name", itemDetail.category);
		JsonUtil.put(category, "id", itemDetail.categoryId);
		list.add(category);
		return list;
	}
	
	/**
	 * Both sold_out and trading count as sold. The result drives the photo badge and the sold_out
	 * extra passed to the comment screen. Matching ignores case, and null gives false.
	 */
	static boolean isSoldOut(String status) {
		return "sold_out".equalsIgnoreCase(status) || "trading".equalsIgnoreCase(status);
	}

	/** JSONからデータ表示 **/
	private void addDataRow(String index, String content) {
		// A null value adds nothing, not even the divider, so no empty rows or doubled lines
		// appear.
		if (content == null) {
			return;
		}
		// Each row is preceded by its own divider, so the frame alternates divider and row.
		addDivider(itemDataFrame);
		View item = getActivity().getLayoutInflater().inflate(R.layout.item_item_data, null);
		TextView indexTv = (TextView) item.findViewById(R.id.index);
		TextView contentTv = (TextView) item.findViewById(R.id.content);
		indexTv.setText(index);
		contentTv.setText(content);
		itemDataFrame.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	//カテゴリの表示
	private void addCategoryRow(List<JSONObject> categoryList){
		// Each category becomes one link view, in list order. Only the last one lacks the trailing
		// " >" separator.
		int size = categoryList.size();

		if (categoryList == null || size <= 0) {
			return;
		}

		addDivider(itemDataFrame);
		View item = getActivity().getLayoutInflater().inflate(R.layout.item_category_data, null);
		LinearLayout layout = (LinearLayout) item.findViewById(R.id.category_layout);

		for(int i=0; i<size; i++){
			// For three entries only i = 2 is final, which gives "root >", "parent >", "leaf".
			boolean isFinalValue = (i+1 == size);
			layout.addView(createCategoryView(categoryList.get(i), isFinalValue, i));
		}
		itemDataFrame.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Builds one underlined category link. Entries that are not final also get 5dp of bottom
	 * padding, for example 15 px at density 3.0.
	 */
	private TextView createCategoryView(JSONObject category, boolean isFinalValue, int position){
		Resources res = getResources();
		TextView itemView;
		itemView = new TextView(getActivity().getApplicationContext());
		itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		itemView.setTextColor(res.getColor(R.color.text_color_link));
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,res.getDimension(R.dimen.text_size_13sp));

		itemView.setBackgroundResource(R.drawable.selector_bg_normal);

		String categoryName = JsonUtil.getString(category, "name");
		// The underline tag opens here and closes before the separator, so the " >" itself is not
		// underlined.
		String displayName = "<u>" + categoryName;
		if (!isFinalValue) {
			displayName += "</u> >";
			itemView.setPadding(0, 0, 0, (int)(res.getDisplayMetrics().density * 5));
		} else {
			displayName += "</u>";
		}

		itemView.setText(Html.fromHtml(displayName));
		// The listener keeps the category JSON and reads its id only when the view is tapped.
		itemView.setOnClickListener(new CategoryClickListener(this, categoryName, category));
		return itemView;
	}
	
	/**
	 * A null brand name skips the row. The brand id is kept for the search opened on tap.
	 */
	private void addBrandRow(String brandName, int brandId) {
		if (brandName == null) {
			return;
		}
		addDivider(itemDataFrame);
		View item = getActivity().getLayoutInflater().inflate(R.layout.item_brand_data, null);
		TextView contentTv = (TextView) item.findViewById(R.id.content);
		contentTv.setText(Html.fromHtml("<u>" + brandName + "</u>"));
		contentTv.setOnClickListener(new BrandClickListener(this, brandId, brandName));
		itemDataFrame.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	// パラメータ追加して再度商品検索
	private void openSearchResult(SearchKeys searchKeys) {
		Intent i = new Intent(getActivity(), SearchResultActivity.class);
		i.putExtra("search_keys", searchKeys);
		startActivity(i);
	}

	private void addDivider(ViewGroup parent) {
		View view = new View(getActivity().getApplicationContext());
		ViewUtil.setBackground(view, new ColorDrawable(0xfff7f7f7));
		parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(1.0f)));
	}

	/**
	 * Adds one row per comment, all sharing one set of layout params. A row links to the
	 * commenter's profile only if the commenter's status is not "dead" and the user id is
	 * non-empty.
	 */
	private void addComments(Comment[] comments) {
		ViewGroup.LayoutParams rowLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (Comment comment : comments) {
			View row = getActivity().getLayoutInflater().inflate(R.layout.row_comment, null);
			RoundedImageView thumbView = (RoundedImageView) row.findViewById(R.id.image_thumb);
			TextView nameView = (TextView) row.findViewById(R.id.text_name);
			TextView timeView = (TextView) row.findViewById(R.id.text_time);
			TextView infoView = (TextView) row.findViewById(R.id.text_message);
			commentFrame.addView(row, rowLayoutParams);
			
			thumbView.setUrl(comment.userPhotoUrl);
			nameView.setText(comment.userName);
			timeView.setText(dateFormatter.formatTime(comment.time));
			infoView.setText(comment.message);

			if (!"dead".equals(comment.userStatus) && !StringUtil.isEmpty(comment.userId)) {
				CommentClickListener commentClickListener = new CommentClickListener(this, comment);
				nameView.setOnClickListener(commentClickListener);
				thumbView.setOnClickListener(commentClickListener);
			}
		}
	}

	/**
	 * Adjusts the stored count rather than the server's. With likeCount 5, a like shows 6, and the
	 * reversal after a failure brings it back to 5.
	 */
	private void toggleLike(boolean toLiked) {

		int likeCount = itemDetail.likeCount;
		if (toLiked) {
			likeCount++;
		} else {
			likeCount--;
		}
		setLiked(toLiked, likeCount);
	}

	/**
	 * Keeps liked, the count in itemDetail and both views in step. Later toggles start from this
	 * stored count.
	 */
	private void setLiked(boolean liked, int likeCount) {
		this.liked = liked;
		itemDetail.likeCount = likeCount;
		likeButton.setSelected(liked);
		likeCountView.setText(Integer.toString(likeCount));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case (R.id.button_like):
			// The like request is sent only when requireLoginWithSource returns false. Otherwise
			// nothing changes here.
			boolean isFirstLike = !ThisApplication.getInstance()
					.requireLoginWithSource(true, R.string.notification_to_register_for_like_or_comment, 31000, "Like Reg");
			if (isFirstLike) {
				sendLikeRequest(!liked);
			}
			break;
		case (R.id.button_comment):
		case (R.id.button_show_comment):
			// Both comment buttons open the same screen. Request code 30 routes its result back to
			// this fragment.
			Intent intent = new Intent(getActivity(), CommentActivity.class);
			intent.putExtra("me", ThisApplication.getInstance().isCurrentUser(itemDetail.sellerId));
			intent.putExtra("id", itemId);
			if (itemDetail != null) {
				intent.putExtra("sold_out", isSoldOut(itemDetail.status));
			}
			startActivityForResult(intent, 30);
			break;
		case (R.id.button_more):
			showReportMenu();
			break;
		case (R.id.user_frame): 
			// The seller's profile opens only when the item is loaded and the seller's status is
			// not "dead".
			if ((itemDetail != null) && (!"dead".equals(itemDetail.sellerUserStatus))) {
				Intent profileIntent = new Intent(getActivity(), ProfileActivity.class); 
				profileIntent.putExtra("user_id", itemDetail.sellerId);
				startActivity(profileIntent);   
			} 
			break; 

		case (R.id.safety_layout):

			Intent i = new Intent(getBaseActivity(), WebActivity.class);
			i.putExtra("url", GuideUrls.SAFETY_GUIDE_URL);
			startActivity(i);
			break;

		case (R.id.image_thumb):
			CachedImageView imageView = (CachedImageView) view;
			try {
				// The shown bitmap is written to a file and the gallery opens on its path. A null
				// file opens nothing, and a write failure is only logged.
				File file = FileUtils.saveBitmap(imageView.getBitmap(), "item_detail");
				if(file != null) {
					openGallery(file.getAbsolutePath());
				}
			} catch (IOException e) {
				Logger.logError("Activity", "can't save file.", e);
			}
			break;
		case (R.id.button_left):
			// Moves one page with animation. The arrows appear only where a neighbouring page
			// exists.
			photoPager.setCurrentItem(photoPager.getCurrentItem() - 1, true);
			break;
		case (R.id.button_right):
			photoPager.setCurrentItem(photoPager.getCurrentItem() + 1, true);
			break;
		}
	}

	/**
	 * Decides whether the activity menu is shown. on_sale, trading and sold_out all qualify,
	 * ignoring case.
	 */
	public boolean isOnSale(String status) {
		return "on_sale".equalsIgnoreCase(status) || "trading".equalsIgnoreCase(status) || "sold_out".equalsIgnoreCase(status);
	}

	/**
	 * Shows a one-entry list in a dialog and keeps the dialog in reportDialog.
	 */
	private void showReportMenu() {
		String report = getString(R.string.inappropriate_item_report);
		List<String> strings = new ArrayList<String>();
		strings.add(report);
		ListView listView = new ListView(getActivity());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, strings);
		listView.setAdapter(adapter);
		listView.setScrollingCacheEnabled(false);
		listView.setBackgroundColor(0xFFFFFFFF);
		ReportItemClickListener listener = new ReportItemClickListener(this, report);
		listView.setOnItemClickListener(listener);

		reportDialog = new AlertDialog.Builder(getActivity()).setView(listView).create();

		reportDialog.show();
	}

	/**
	 * The share text combines the name passed through StringUtil.truncate with limit 20, the
	 * formatted price, and an item link built from a fixed prefix plus itemId. It is sent as a
	 * plain-text ACTION_SEND intent.
	 */
	public void shareItem() {
		String itemTitle = StringUtil.truncate(itemDetail.name, 20);
		String itemPrice = priceFormatter.format(itemDetail.price);
		String itemUrl = "http://item.marketplace.example/gl/" + itemId;
		String shareText = getString(R.string.message_lordemex_item_share, 
				itemTitle, itemPrice, itemUrl);

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		startActivity(intent);
	}

	/**
	 * With SINGLE_TOP, a gallery already on top of the stack receives the new path instead of
	 * another copy being started.
	 */
	private void openGallery(String path) {
		Intent intent = new Intent(getActivity(), GalleryActivity.class);
		intent.putExtra("path", path);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Type 7 likes and type 8 unlikes. The shown state changes before the request is sent, and
	 * onApiError reverses it if the call fails.
	 */
	private void sendLikeRequest(boolean toLike) {
		int actionType = toLike ? 7 : 8;
		toggleLike(toLike);

		JSONObject json = new JSONObject();
		JsonUtil.put(json, "item_id", itemId);
		ApiClient.request(actionType, json, this);
	}

	@Override
	public void onApiResponse(ApiResponse apiResponse) {
		switch (apiResponse.getApiType()) {
		case (6):
			// A response that arrives while paused, or before onResume, is bound too; only one
			// that arrives after the view is gone is dropped.
			if (getView() != null) {
				// Only the "data" object is used, so a response without it leaves the screen
				// unbound.
				JSONObject json = apiResponse.getJson().optJSONObject("data");
				if (json != null) {
					itemJson = json;
					
					// Stays 0 unless a status blocks viewing. A non-zero value is the string
					// resource to show in a toast.
					int errorStr = 0;
					JSONObject sellerJson = itemJson.optJSONObject("seller");
					String sellerId = (sellerJson != null ? JsonUtil.getString(sellerJson, "id") : "");
					String status = JsonUtil.getString(itemJson, "status");

					// For anyone but the seller, "stop" and "cancel" block the page.
					// "admin_cancel" blocks it for everyone, including the seller.
					if (!ThisApplication.getInstance().isCurrentUser(sellerId)) {
						if ("stop".equals(status)) {
							errorStr = R.string.error_item_status_stop; //public stop
						}
						if ("cancel".equals(status)) {
							errorStr = R.string.error_item_status_cancel;
						}
					}
					if ("admin_cancel".equals(status)) {
						errorStr = R.string.error_item_status_cancel;
					}

					// error handling
					if (errorStr != 0) {
						ThisApplication.getInstance().showToast(errorStr);
						// The screen is closed rather than left empty.
						finishActivity();
					} else {
						// bind item
						bindItem(getView(), json);
						// Only screens opened by a link check the terms. Request 69 is sent when
						// ConfigPrefUtil reports that TOS_VER changed, and its response goes to
						// the activity's onTosCheckResult.
						if(Intent.ACTION_VIEW.equals(action)){
							if(ConfigPrefUtil.hasChanged("TOS_VER")){
								ApiClient.request(69, null, this);
							}
						}
						
						BaseActivity activity = getBaseActivity();
						if (activity != null) {
							if (activity instanceof ItemDetailActivity) {
								// The activity menu is shown only for statuses that isOnSale
								// accepts.
								boolean isOnSaleItem = isOnSale(status);
								ItemDetailActivity itemDetailActivity = ItemDetailActivity.class.cast(activity);
								itemDetailActivity.setMenuVisible(isOnSaleItem);
							}
						}
					}
				}
			}
			break;
		case (69):
			getBaseActivity().onTosCheckResult(apiResponse);
			break;
		case (7):
			// Tracking runs only for type 7, which then falls through to share the handling below
			// with type 8.
			AnalyticsTracker.trackItemEvent(hostActivity, "Liked", itemDetail);
		case (8):
			// The server result is applied only while resumed. The shown count is not replaced;
			// only the stored itemJson receives the server's like_count and the liked flag.
			if(isResumed()) {
				JSONObject json = apiResponse.getJson().optJSONObject("data");
				if(json != null) {
					int count = json.optInt("like_count");
					JsonUtil.put(itemJson, "num_likes", count);
					
					// A like sets RESULT_CANCELED, and an unlike sets RESULT_OK with the item id,
					// for whichever screen started this activity.
					if(7 == apiResponse.getApiType()) {
						JsonUtil.put(itemJson, "liked", true);
						hostActivity.setResult(Activity.RESULT_CANCELED);
					} else {
						JsonUtil.put(itemJson, "liked", false); 
						Intent intent = new Intent().putExtra("item_id", itemId);
						hostActivity.setResult(Activity.RESULT_OK, intent);
					}
					
					// RefreshTask runs through Initializer and broadcasts broadcast_update_item.
					Initializer.execute(new RefreshTask(this));
				}
			}
			
			// Event 100 is tracked only once: the flag defaults to true and is then stored as
			// false. This runs for both like and unlike responses, whether or not the fragment is
			// resumed.
			if (PrefUtil.getBoolean("is_first_like", true)) {
				ThisApplication.trackEvent(100);
				PrefUtil.putBoolean("is_first_like", false);
			}
			break;
		}
	}

	@Override
	public void onApiError(ApiError apiError) {
		switch (apiError.getApiType()) {
		case (6):
			// A cancelled detail request shows no error.
			if (!apiError.isCancelled()) {
				ThisApplication.getInstance().showConnectionError(false);
			}
			break;
		case (7):
		case (8):
			// A failed unlike (8) likes again, and a failed like (7) unlikes, undoing what
			// sendLikeRequest changed. For example, a count moved from 5 to 6 goes back to 5.
			boolean toLike = (apiError.getApiType() == 8 ? true : false);
			toggleLike(toLike);
			break;
		}
	}

	/**
	 * Maps the detail JSON to an ItemDetail. Optional nested objects leave their fields unset when
	 * absent: condition, shipping payer, method, area, duration, size, brand and shipping_class.
	 * Seller, buyer and category are read through JsonUtil even when their objects are absent.
	 */
	private ItemDetail parseItemDetail(JSONObject json) {
		ItemDetail detail = new ItemDetail();

		detail.id = JsonUtil.getString(json, "id");
		detail.status = JsonUtil.getString(json, "status");
		detail.name = JsonUtil.getString(json, "name");
		detail.price = JsonUtil.getInt(json, "price");
		detail.description = JsonUtil.getString(json, "description");

		JSONObject condition = json.optJSONObject("item_condition");
		if (condition != null) {
			detail.condition = JsonUtil.getString(condition, "name");
			detail.conditionId = JsonUtil.getInt(condition, "id");
		}

		JSONObject payer = json.optJSONObject("shipping_payer");
		if (payer != null) {
			detail.shippingPayer = JsonUtil.getString(payer, "name");
			detail.shippingPayerId = JsonUtil.getInt(payer, "id");
			detail.payer = JsonUtil.getString(payer, "code");
		}

		// freeShippingName is set only when the payer code is "seller". For any other code it
		// stays unset.
		if ("seller".equals(detail.payer)) {
			detail.freeShippingName = getActivity().getResources().getString(R.string.postage_included);
		}

		JSONObject method = json.optJSONObject("shipping_method");
		if (method != null) {
			detail.shippingMethod = JsonUtil.getString(method, "name");
			detail.shippingMethodId = JsonUtil.getInt(method, "id");
		}
		JSONObject from = json.optJSONObject("shipping_from_area");
		if (from != null) {
			detail.shippingFromArea = JsonUtil.getString(from, "name");
			detail.shippingFromAreaId = JsonUtil.getInt(from, "id");
		}
		JSONObject duration = json.optJSONObject("shipping_duration");
		if (duration != null) {
			detail.shippingDuration = JsonUtil.getString(duration, "name");
			detail.shippingDurationId = JsonUtil.getInt(duration, "id");
		}

		detail.likeCount = JsonUtil.getInt(json, "num_likes");
		detail.commentCount = JsonUtil.getInt(json, "num_comments");

		JSONObject seller = json.optJSONObject("seller");
		detail.sellerId = JsonUtil.getString(seller, "id");
		detail.sellerUserStatus = JsonUtil.getString(seller, "status");

		JSONObject buyer = json.optJSONObject("buyer");
		detail.buyerId = JsonUtil.getString(buyer, "id");

		detail.userName = JsonUtil.getString(seller, "name");
		detail.userPhotoUrl = JsonUtil.getString(seller, "photo_url");

		detail.time = JsonUtil.getInt(json, "updated");

		JSONObject size = json.optJSONObject("item_size");
		if (size != null) {
			detail.size = JsonUtil.getString(size, "name");
			detail.sizeId = JsonUtil.getInt(size, "id");
		}

		JSONObject brand = json.optJSONObject("item_brand");
		if (brand != null) {
			detail.brandName = JsonUtil.getString(brand, "name");
			detail.brandId = JsonUtil.getInt(brand, "id");
		}

		//カテゴリ
		JSONObject category = json.optJSONObject("item_category");
		detail.category = JsonUtil.getString(category, "name");
		detail.categoryId = JsonUtil.getInt(category, "id");
		detail.rootCategoryId = JsonUtil.getInt(category, "root_category_id");
		detail.parentCategoryId = JsonUtil.getInt(category, "parent_category_id");			
		detail.rootCategoryName = JsonUtil.getString(category, "root_category_name");
		detail.parentCategoryName = JsonUtil.getString(category, "parent_category_name");

		/*
		 * image
		 */
		JSONArray photos = json.optJSONArray("photos");
		JSONArray comments = json.optJSONArray("comments");
		JSONObject shippingMethodJson = json.optJSONObject("shipping_method");
		detail.shippingMethod =  JsonUtil.getString(shippingMethodJson, "name");

		// A missing photos array becomes an empty array, so the pager adapter gets zero pages
		// rather than a null list.
		if (photos != null) {
			detail.photoUrls = new String[photos.length()];
			int length = photos.length();
			for (int i = 0; i < length; i++) {
				String url = photos.optString(i);
				detail.photoUrls[i] = url;
			}
		} else {
			detail.photoUrls = new String[0];
		}

		if (comments != null) {
			// At most three comments are kept; for example, seven in the JSON give an array of
			// three. An entry that is not an object leaves a null slot.
			int min = Math.min(comments.length(), 3);
			detail.comments = new Comment[min];
			for (int i = 0; i < min; i++) {
				JSONObject comment = comments.optJSONObject(i);
				if (comment != null) {
					detail.comments[i] = Comment.parse(comment);
				}
			}
		}

		switch (1) {
		case (0):
			break;
		case (1):
			// shipping_class supplies the id and fee that the footer uses. Without it, both keep
			// their defaults.
			JSONObject shipping = json.optJSONObject("shipping_class");
			if (shipping != null) {
				detail.shippingId = JsonUtil.getInt(shipping, "id");
				detail.shippingFee = JsonUtil.getInt(shipping, "fee");
			}
		}

		detail.checkSum = JsonUtil.getString(json, "checksum");

		return detail;
	}

	/**
	 * Returns null until the first successful bind.
	 */
	public ItemDetail getItemDetail() {
		return itemDetail;
	}

    /**
     * One page of the photo pager. It shows a photo, the previous and next arrows and a status
     * badge, all read from its arguments.
     */
    public static class ImagePagerFragment extends BaseFragment implements View.OnClickListener {

    public CachedImageView imageView;

    /**
     * Everything goes into the arguments, so the page can be recreated by the pager's fragment
     * manager.
     */
    public static ImagePagerFragment newInstance(String photoUrl, boolean hasPrev, boolean hasNext, String status) {
            ImagePagerFragment fragment = new ImagePagerFragment();
            Bundle b = new Bundle();
            b.putString("url", photoUrl);
            b.putBoolean("has_prev", hasPrev);
            b.putBoolean("has_next", hasNext);
            b.putString("state", status);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View frame = inflater.inflate(R.layout.item_image_detail_thumb_frame, container, false);

            imageView = (CachedImageView) frame.findViewById(R.id.image_thumb);
            Button leftButton = (Button) frame.findViewById(R.id.button_left);
            Button rightButton = (Button) frame.findViewById(R.id.button_right);
            ImageView stateImage = (ImageView) frame.findViewById(R.id.badge);
            ClickHandler clickHandler = new ClickHandler(this);

            imageView.setOnClickListener(clickHandler);
            leftButton.setOnClickListener(clickHandler);
            rightButton.setOnClickListener(clickHandler);

            Bundle args = getArguments();
            // Pages must be built through newInstance, because without arguments this throws.
            if (args == null) {
                throw new RuntimeException("has no photo_url");
            }
            String url = args.getString("url");
            boolean hasPrev = args.getBoolean("has_prev");
            boolean hasNext = args.getBoolean("has_next");
            String state = args.getString("state");


            // Hidden arrows also lose their background.
            if (hasPrev) {
                leftButton.setBackgroundResource(R.drawable.btn_item_arrow_left);
                leftButton.setVisibility(View.VISIBLE);
            } else {
                ViewUtil.clearBackground(leftButton);
                leftButton.setVisibility(View.GONE);
            }

            if (hasNext) {
                rightButton.setBackgroundResource(R.drawable.btn_item_arrow_right);
                rightButton.setVisibility(View.VISIBLE);
            } else {
                ViewUtil.clearBackground(rightButton);
                rightButton.setVisibility(View.GONE);
            }

            imageView.setUrl(url);

            // The badge is the sold-out one for sold_out or trading, the public-stop one for stop,
            // and none otherwise.
            if (ItemDetailFragment.isSoldOut(state)) {
                stateImage.setImageResource(R.drawable.badge_soldout_l);
                stateImage.setVisibility(View.VISIBLE);
            } else if ("stop".equals(state)) {
                stateImage.setImageResource(R.drawable.badge_publicstop_l);
                stateImage.setVisibility(View.VISIBLE);
            } else {
                stateImage.setImageDrawable(null);
                stateImage.setVisibility(View.GONE);
            }
            return frame;
        }

        @Override
    public void onClick(View view) {
            if (getParentFragment() instanceof View.OnClickListener) {
                View.OnClickListener listener = (View.OnClickListener) getParentFragment();
                listener.onClick(view);
            }
        }
    }

	/** The item's photos, one page each, with arrows where a neighbour exists. */
	static class ItemImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		/**
		 * The photo list taken from the parsed ItemDetail.
		 */
		private final String[] photoUrls;
		private final String status;

		ItemImagePagerAdapter(ItemDetailFragment fragment, android.support.v4.app.FragmentManager fm,
				String[] photoUrls, String status) {
			super(fm);
			this.photoUrls = photoUrls;
			this.status = status;
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			return ImagePagerFragment.newInstance(photoUrls[position], position > 0,
					position < photoUrls.length - 1, status);
		}

		@Override
		public int getCount() {
			// A null list gives zero pages.
			return photoUrls == null ? 0 : photoUrls.length;
		}
	}

	/** In landscape the photo pager is sized to the screen's height once laid out. */
	static class PostLayoutTask implements Runnable {
		private final ItemDetailFragment fragment;

		PostLayoutTask(ItemDetailFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * Returns early if the fragment has lost its activity or view. Otherwise both sides of the
		 * pager are set to the fragment view's height, so the pager stays square.
		 */
		public void run() {
			if (fragment.getActivity() == null || fragment.getView() == null) {
				return;
			}
			View pager = fragment.getView().findViewById(R.id.view_pager);
			if (pager != null) {
				int side = fragment.getView().getHeight();
				pager.getLayoutParams().width = side;
				pager.getLayoutParams().height = side;
				pager.requestLayout();
			}
		}
	}

	/** A breadcrumb category opens the search for that category. */
	static class CategoryClickListener implements View.OnClickListener {
		private final ItemDetailFragment fragment;
		private final String name;
		private final JSONObject category;

		CategoryClickListener(ItemDetailFragment fragment, String name, JSONObject category) {
			this.fragment = fragment;
			this.name = name;
			this.category = category;
		}

		public void onClick(View v) {
			// The search is keyed by the category id from the JSON and the shown name.
			SearchKeys keys = new SearchKeys();
			keys.categoryId = JsonUtil.getInt(category, "id");
			keys.categoryName = name;
			fragment.startActivity(new Intent(fragment.getActivity(), SearchResultActivity.class).putExtra("search_keys", keys));
		}
	}

	/** The brand opens the search for that brand. */
	static class BrandClickListener implements View.OnClickListener {
		private final ItemDetailFragment fragment;
		private final int brandId;
		private final String brandName;

		BrandClickListener(ItemDetailFragment fragment, int brandId, String brandName) {
			this.fragment = fragment;
			this.brandId = brandId;
			this.brandName = brandName;
		}

		public void onClick(View v) {
			// The search is keyed by the brand id and name captured at bind time.
			SearchKeys keys = new SearchKeys();
			keys.brandId = brandId;
			keys.brandName = brandName;
			fragment.startActivity(new Intent(fragment.getActivity(), SearchResultActivity.class).putExtra("search_keys", keys));
		}
	}

	/** A commenter's name or picture opens their profile. */
	static class CommentClickListener implements View.OnClickListener {
		private final ItemDetailFragment fragment;
		private final Comment comment;

		CommentClickListener(ItemDetailFragment fragment, Comment comment) {
			this.fragment = fragment;
			this.comment = comment;
		}

		public void onClick(View v) {
			// Attached only to rows whose commenter passed the status and id checks in
			// addComments.
			fragment.startActivity(new Intent(fragment.getActivity(), ProfileActivity.class).putExtra("user_id", comment.userId));
		}
	}

	/** The report entry opens the contact form for reporting this item. */
	static class ReportItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		private final ItemDetailFragment fragment;

		ReportItemClickListener(ItemDetailFragment fragment, String report) {
			this.fragment = fragment;
		}

		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			// Opens the contact screen with the item report code and this fragment's itemId.
			fragment.startActivity(new Intent(fragment.getActivity(), com.zalnodex.lordemex.activity.ContactActivity.class)
					.putExtra("code", com.zalnodex.lordemex.helper.ContactTypes.ITEM_REPORT)
					.putExtra("item_id", fragment.itemId));
		}
	}

	/** After a like or an edit the lists that show the item update. */
	static class RefreshTask implements Runnable {
		private final ItemDetailFragment fragment;

		RefreshTask(ItemDetailFragment fragment) {
			this.fragment = fragment;
		}

		public void run() {
			// Broadcasts broadcast_update_item through ThisApplication. The task holds the
			// fragment but does not read it.
			ThisApplication.getInstance().broadcastUpdate("broadcast_update_item");
		}
	}
}
