// Imports of the blocks below (first-commit lines of src/main/java/app/callbacks/MessageRouter.java).
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.animation.PathInterpolator;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.picker.widget.SeslDatePicker;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import scroll.ScrollStateListener;
import app.search.TextHighlightUtil;
import behavior.ProgressEndListener;
import behavior.ScrollUpdateListener;
import searchable.log.SearchLog;

// Constructor MessageRouter(SearchPresenter), kind 0: own code, a second copy of the readable search stack (SearchResultPresenter.ViewResultHandler), whose SearchPresenter/SearchTask are not built.
	public MessageRouter(SearchPresenter presenter)
	{
		super();
		// Kind 0 selects the search-result branch of handleMessage, which casts target back to
		// SearchPresenter.
		this.messageKind = 0;
		this.target = presenter;
	}

// handleMessage: the local that only the default kind (Sesl RecyclerView hover scroll) reads.
		// Axis value passed to the nested scroll call when the list is not horizontal.
		int fallbackAxis = 2;
// handleMessage kind 0: own code, a copy of the readable core.searchable.view.SearchResultPresenter.ViewResultHandler (search UI messages 0..6).
		case 0:
		{
			final String TAG = "IxsaVio_SearchResultPresenter";
			SearchLog.info(TAG, "SearchResult handleMessage what: " + msg.what);
			SearchPresenter presenter = (SearchPresenter) target;
			switch (msg.what) {
				case 0:
				{
					// The query must be non-empty here, since charAt(0) throws on an empty string.
					// A leading '#' is stripped and stored back, so "#audio" becomes "audio" and
					// runs as a mode-1 SearchTask.
					if (presenter.query.charAt(0) == '#') {
						presenter.query = presenter.query.substring(1);
						String query = presenter.query;
						SearchLog.info(TAG, "startSettingItemsForTagsSearch");
						SearchTask tagTask = presenter.tagSearchTask;
						Handler handler = presenter.handler;
						// The first tag search creates the task. Later ones reuse it, set the new
						// query and remove its pending post, so only one run stays queued.
						if (tagTask == null) {
							presenter.tagSearchTask = new SearchTask(presenter, query, 1);
						} else {
							tagTask.query = query;
							handler.removeCallbacks(tagTask);
						}
						handler.post(presenter.tagSearchTask);
						break;
					}
					String query = presenter.query;
					SearchLog.info(TAG, "startSearching");
					SearchTask searchTask = presenter.searchTask;
					if (searchTask == null) {
						presenter.searchTask = new SearchTask(presenter, query, 0);
					} else {
						// A reused task gets the trimmed query unless it is blank: "  abc "
						// becomes "abc", while "   " stays as is. A newly created task gets the
						// query untrimmed.
						searchTask.query = !query.trim().isEmpty() ? query.trim() : query;
					}
					Handler handler = presenter.handler;
					// Passing null clears every pending callback and message on this handler,
					// including a queued tag task, before the plain search is posted.
					handler.removeCallbacksAndMessages(null);
					handler.post(presenter.searchTask);
					break;
				}
				case 1:
				{
					SearchResultActivity activity = (SearchResultActivity) presenter.view;
					// Locking on the activity, as case 6 also does, keeps the clear and the
					// refresh from interleaving with the category removal.
					synchronized (activity) {
						activity.results.clear();
						activity.updateResults();
					}
					break;
				}
				case 2:
				{
					((SearchResultActivity) presenter.view).setProgressVisible(false);
					BaseBundle data = msg.getData();
					// The boolean "visibility" from the bundle decides the description. When true,
					// it is shown (0 is View.VISIBLE) with the query highlighted in the formatted
					// text. Otherwise it is hidden with 8, View.GONE.
					if (data.getBoolean("visibility")) {
						Object[] formatArgs = new Object[1];
						String query = data.getString("query");
						formatArgs[0] = query;
						SearchResultActivity activity = (SearchResultActivity) presenter.view;
						activity.descriptionText.setVisibility(0);
						Spanned spanned = TextHighlightUtil.highlight(activity, query,
								String.format(activity.getResources().getString(2131821377), formatArgs));
						activity.descriptionText.setText(spanned);
						break;
					}
					((SearchResultActivity) presenter.view).descriptionText.setVisibility(8);
					break;
				}
				case 3:
				{
					((SearchResultActivity) presenter.view).setProgressVisible(false);
					// Cases 3 and 4 differ only in the source read and the group index passed, 0
					// or 1.
					SearchResultGroup group = new SearchResultGroup(presenter.primarySource.getResults());
					((SearchResultActivity) presenter.view).addResultGroup(group, 0);
					break;
				}
				case 4:
				{
					((SearchResultActivity) presenter.view).setProgressVisible(false);
					SearchResultGroup group = new SearchResultGroup(presenter.secondarySource.getResults());
					((SearchResultActivity) presenter.view).addResultGroup(group, 1);
					break;
				}
				case 5:
				{
					((SearchResultActivity) presenter.view).setProgressVisible(false);
					SearchResultActivity activity = (SearchResultActivity) presenter.view;
					SearchLog.debug("IxsaVio_SearchResultActivity", "checkConditionAndShowEmptyResult: inside");
					// The empty view is visible only when the results list is empty.
					if (activity.results.isEmpty()) {
						activity.emptyView.setVisibility(0);
						break;
					}
					activity.emptyView.setVisibility(8);
					break;
				}
				case 6:
				{
					// A missing "category" key reads as 0.
					int category = msg.getData().getInt("category");
					SearchResultActivity activity = (SearchResultActivity) presenter.view;
					synchronized (activity) {
						Iterator iterator = activity.results.iterator();
						while (iterator.hasNext()) {
							iterator.next();
							// Only category 0 removes entries, and then it removes every one. For
							// example, category 2 leaves the list unchanged but still calls
							// updateResults.
							if (category == 0) {
								iterator.remove();
							}
						}
						activity.updateResults();
					}
					break;
				}
				default:
					SearchLog.warn(TAG, "Default case");
					break;
			}
		}
			break;
// handleMessage kind 1: SeslImmersiveScrollBehavior's show-the-app-bar animation, an internal of the maker's "Sesl" fork of Material.
		case 1:
		{
			// Only message 100 is handled; any other what is ignored.
			if (msg.what != 100)
				break;
			SeslImmersiveScrollBehavior s = (SeslImmersiveScrollBehavior) target;
			// When s.R() is false, no animation starts.
			if (!s.R())
				break;
			// The negated up pre-scroll range of the app bar is stored in s.b0 before the
			// animation is set up.
			int startY = -s.D.getUpNestedPreScrollRange();
			CoordinatorLayout coordinator = s.E;
			AppBarLayout appBar = s.D;
			s.b0 = startY;
			final PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.2f, 1.0f);
			float visibleHeight = s.D.h();
			// For an app bar height of 300 and s.D.h() of 120, endY is -180.
			float endY = -s.D.getHeight() + visibleHeight;
			final int[] bufferedOvershootY = {0};
			// The animator and its two listeners are created once. Later messages cancel the
			// running animation and reuse the animator, so listeners are never added twice.
			if (s.c0 == null) {
				s.c0 = new ValueAnimator();
				s.c0.addUpdateListener(new ScrollUpdateListener(s, bufferedOvershootY, coordinator, appBar));
				s.c0.addListener(new ProgressEndListener(0, s));
			} else {
				s.c0.cancel();
			}
			s.c0.setDuration(150L);
			s.c0.setInterpolator(pathInterpolator);
			s.c0.setStartDelay(0L);
			// With s.Z set, the animation runs from minus the full height to endY, for example
			// -300 to -180 over 150 ms. Otherwise both ends are endY.
			s.c0.setIntValues(s.Z ? (-s.D.getHeight()) : (int) endY, (int) endY);
			s.c0.start();
		}
			break;
// handleMessage kind 4: SeslDatePicker's header and arrow handler, an internal of the maker's "Sesl" picker library.
		case 4:
		{
			super.handleMessage(msg);
			switch (msg.what) {
				case 1000:
					// The header text is updated only when v.get(1) lies between getMinYear() and
					// getMaxYear(), inclusive.
					if (((SeslDatePicker) target).v.get(1) <= ((SeslDatePicker) target).getMaxYear() && ((SeslDatePicker) target).v.get(1) >= ((SeslDatePicker) target).getMinYear()) {
						String strText = SeslDatePicker.b((SeslDatePicker) target, ((SeslDatePicker) target).v);
						((SeslDatePicker) target).b0.setText(strText);
						// The header is announced only when the text from v differs from the text
						// computed from s.
						if (!SeslDatePicker.b((SeslDatePicker) target, ((SeslDatePicker) target).v).equals(SeslDatePicker.b((SeslDatePicker) target, ((SeslDatePicker) target).s))) {
							((SeslDatePicker) target).W.announceForAccessibility(((SeslDatePicker) target).b0.getText());
						}
						// The second part of the content description is picked by whether z is 0.
						String str2 = ((SeslDatePicker) target).j.getString(((SeslDatePicker) target).z == 0 ? androidx.picker.R.string.sesl_date_picker_switch_to_month_day_year_view_description : androidx.picker.R.string.sesl_date_picker_switch_to_calendar_description);
						((SeslDatePicker) target).b0.setContentDescription(strText + ", " + str2);
					}
					break;
				case 1001:
					int j = ((SeslDatePicker) target).z;
					int iM = 0;

					// When z is 1, both side calls get 0 and false, an accessibility event is
					// sent, and the accent and arrow steps below are skipped.
					if (j == 1) {
						SeslDatePicker.d((SeslDatePicker) target, 0.0f, false);
						SeslDatePicker.a((SeslDatePicker) target, 0.0f, false);
						((SeslDatePicker) target).b0.sendAccessibilityEvent(8);
						break;
					}
					iM = ui.PollingTimer.getAccentColor();
					// -1 from getAccentColor means both arrow views keep their colour.
					if (iM != -1) {
						com.bumptech.glide.d.P(((SeslDatePicker) target).k0, iM);
						com.bumptech.glide.d.P(((SeslDatePicker) target).l0, iM);
					}
					analytics.AccessibilityUtil.setContentDescription(((SeslDatePicker) target).k0, ((SeslDatePicker) target).getResources().getString(androidx.picker.R.string.sesl_date_picker_decrement_month));
					analytics.AccessibilityUtil.setContentDescription(((SeslDatePicker) target).l0, ((SeslDatePicker) target).getResources().getString(androidx.picker.R.string.sesl_date_picker_increment_month));
					int i7 = ((SeslDatePicker) target).Q;
					// The checks run in this order. If Q is strictly inside 0..R-1, both calls get
					// 1.0 and true. Otherwise R == 1 gives both 0.4, which wins over Q == 0. Then
					// Q == 0 gives d 0.4 and a 1.0, and Q == R-1 gives the reverse. For R = 12: Q
					// = 5 gives both full, Q = 0 gives d 0.4, and Q = 11 gives a 0.4.
					if (i7 > 0 && i7 < ((SeslDatePicker) target).R - 1) {
						SeslDatePicker.d((SeslDatePicker) target, 1.0f, true);
						SeslDatePicker.a((SeslDatePicker) target, 1.0f, true);
						break;
					}
					if (((SeslDatePicker) target).R == 1) {
						SeslDatePicker.d((SeslDatePicker) target, 0.4f, false);
						SeslDatePicker.a((SeslDatePicker) target, 0.4f, false);
						((SeslDatePicker) target).l();
						break;
					} else if (i7 == 0) {
						SeslDatePicker.d((SeslDatePicker) target, 0.4f, false);
						SeslDatePicker.a((SeslDatePicker) target, 1.0f, true);
						((SeslDatePicker) target).l();
						break;
					} else {
						if (i7 == ((SeslDatePicker) target).R - 1) {
							SeslDatePicker.d((SeslDatePicker) target, 1.0f, true);
							SeslDatePicker.a((SeslDatePicker) target, 0.4f, false);
							((SeslDatePicker) target).l();
						}
						break;
					}
				default:
					break;
			}
		}
			break;
// handleMessage default kind: the hover auto-scroll of the maker's "Sesl" fork of AndroidX RecyclerView (reads its obfuscated private members).
		default:
			/**
			 * Only message 0 drives hover scrolling; other messages do nothing in this branch.
			 */
			if (msg.what == 0)
			{
				RecyclerView rv = (RecyclerView)target;
				// Without rv.u the message only logs and is not re-posted, so the scroll loop
				// ends.
				if (rv.u == null)
				{
					Log.e("SeslRecyclerView", "No adapter attached; skipping MSG_HOVERSCROLL_MOVE");
				}
				else
				{
					long dwellTime = System.currentTimeMillis();
					// Elapsed whole seconds since rv.W1, with integer division, so 4500 ms gives
					// 4.
					rv.V1 = (dwellTime - rv.W1) / 1000L;
					// Scrolling pauses while either flagged window (X1 or Y1 milliseconds after
					// Z1) is still open.
					if (!(rv.O1 && dwellTime - rv.Z1 < rv.X1)
							&& !(rv.j1_3 && dwellTime - rv.Z1 < rv.Y1))
					{
						if (rv.O1 && !rv.c2)
						{
							ScrollStateListener cal = rv.o0;
							if (cal != null)
							{
								rv.d2 = 1;
								cal.onStateChanged(rv, 1);
							}
							rv.c2 = true;
						}
						boolean scrollVert = rv.v.p();
						boolean scrollHoriz = rv.v.o();
						boolean rtl = rv.v.N() == 1;
						boolean scrollUp = rv.o();
						boolean scrollDown = rv.p();
						// Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The dp value C2 is converted to
						// pixels and rounded by adding 0.5 before truncation.
						int baseSpeed = (int)(0.5f + TypedValue.applyDimension(1, RecyclerView.C2, rv.A0.getResources().getDisplayMetrics()));
						rv.T1 = baseSpeed;
						// Speed rises with elapsed seconds: 3 adds 10 percent, 4 adds 20 percent
						// and 5 or more adds 30 percent. For example, base 20 at 4 seconds gives
						// 24, and 2 seconds or less keeps the base.
						if (rv.V1 > 2L && rv.V1 < 4L)
						{
							rv.T1 = baseSpeed + (int)(baseSpeed * 0.1);
						}
						else if (rv.V1 >= 4L && rv.V1 < 5L)
						{
							rv.T1 = baseSpeed + (int)(baseSpeed * 0.2);
						}
						else if (rv.V1 >= 5L)
						{
							rv.T1 = baseSpeed + (int)(baseSpeed * 0.3);
						}

						int dy;
						// When a2 is 2, dy is negative unless the list is horizontal and
						// right-to-left. For other a2 values the signs are mirrored.
						if (rv.a2 == 2)
						{
							if (scrollHoriz && rtl)
							{
								dy = rv.T1;
							}
							else {
								dy = -1 * rv.T1;
							}

							if (rv.m2 != rv.a2 && rv.l2)
							{
								rv.u1 = null;
								rv.w1 = 0;
								rv.v1 = rv.o2;
								rv.m2 = rv.a2;
								rv.l2 = true;
							}
						}
						else
						{
							if (scrollHoriz && rtl) {
								dy = rv.T1 * -1;
							}
							else
							{
								dy = rv.T1;
							}

							if (rv.m2 != rv.a2 && rv.l2) {
								rv.u1 = null;
								rv.w1 = 0;
								rv.v1 = rv.n2;
								rv.m2 = rv.a2;
								rv.l2 = true;
							}
						}

						if (rv.getChildAt(rv.getChildCount() - 1) != null)
						{
							// The list scrolls only when dy < 0 with scrollDown set, or dy > 0
							// with scrollUp set. Otherwise control goes to the overscroll edge
							// handling.
							if (dy < 0 && scrollDown || dy > 0 && scrollUp)
							{
								rv.F0(scrollHoriz ? 1 : fallbackAxis, 1);
								// Horizontal right-to-left negates dy again for dx. For example,
								// with a2 of 2 and T1 of 20, dy is 20 and dx is -20.
								int dx = scrollHoriz ? (rtl ? -dy : dy) : 0;
								int scrollDy = scrollVert ? dy : 0;
								if (!rv.A(dx, scrollDy, null, null, 1))
								{
									rv.u0(scrollHoriz ? (rtl ? -dy : dy) : 0, !scrollVert ? 0 : dy, null, 0);
									rv.setScrollState(1);
								} else {
									rv.l(dy);
								}

								// The message is re-posted with no delay, so scrolling repeats on
								// every handler cycle until a stop condition is met.
								rv.q2.sendEmptyMessageDelayed(0, 0L);
							}
							else
							{
								// Overscroll mode 0 (always) draws the edge, mode 1 draws it only
								// when content overflows the padded bounds or not all items are
								// laid out, and any other mode never draws it.
								int overscrollMode = rv.getOverScrollMode();
								boolean needsInvalidate;
								if (overscrollMode == 0) {
									needsInvalidate = true;
								} else if (overscrollMode == 1) {
									int childCount = rv.getChildCount();
									if (childCount == 0) {
										needsInvalidate = false;
									} else if (childCount != rv.u.a()) {
										needsInvalidate = true;
									} else {
										Rect padding = rv.j2;
										needsInvalidate = rv.getChildAt(0).getTop() < padding.top || rv.getChildAt(childCount - 1).getBottom() > rv.getHeight() - padding.bottom;
									}
								} else {
									needsInvalidate = false;
								}

								if (needsInvalidate && !rv.b2) {
									if (scrollHoriz) {
										rv.D();
										rv.E();
									} else {
										rv.F();
										rv.C();
									}

									if (rv.a2 == 2)
									{
										if (scrollHoriz) {
											// The edge absorbs a fixed velocity of 10000, and the
											// opposite edge is released if it is still animating.
											rv.Q.onAbsorb(10000);
											if (!rv.S.isFinished()) {
												rv.S.onRelease();
											}
										} else {
											rv.R.onAbsorb(10000);
											if (!rv.T_3.isFinished()) {
												rv.T_3.onRelease();
											}
										}
									}
									else if (rv.a2 == 1)
									{
										if (scrollHoriz) {
											rv.S.onAbsorb(10000);
											if (!rv.Q.isFinished()) {
												rv.Q.onRelease();
											}
										} else {
											rv.T_3.onAbsorb(10000);
											RecyclerView.d(rv, 1);
											rv.n(1);
											if (!rv.R.isFinished()) {
												rv.R.onRelease();
											}
										}
									}

									rv.invalidate();
									// Setting b2 keeps the edge effect from being triggered again
									// on the next message.
									rv.b2 = true;
								}

								// When rv.V is 1, the scroll state is reset to 0.
								if (rv.V == 1) {
									rv.setScrollState(0);
								}

								// b2 is set even when no edge was drawn, so the edge handling runs
								// only once.
								if (!needsInvalidate && !rv.b2) {
									rv.b2 = true;
								}
							}
						}
					}
				}
			}
