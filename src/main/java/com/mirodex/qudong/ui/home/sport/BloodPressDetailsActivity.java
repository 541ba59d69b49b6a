/*
 * Shows blood pressure readings for a chosen day, week or month. The day/week/month tabs and the
 * previous/next arrows set periodType and the currentDay, currentWeek and currentMonth strings,
 * then call loadData. loadData queries the DAO on an IO thread and reduces the readings to
 * per-slot averages and summary texts in the activity's fields. It then posts a ZMessageEvent with
 * code 11011, and onMessageEvent copies those fields into the views and the bar chart. initData
 * must run before the first loadData, because it sets the DAO, the chart helper and the date
 * strings.
 */
package com.mirodex.qudong.ui.home.sport;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.BloodPressBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.BloodPressBeanDao;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.DaoQuery;
import com.mirodex.qudong.utils.DateUtils;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.TimeUtils;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.mirodex.qudong.utils.rx.callback.IoCallback;
import com.mirodex.qudong.utils.chart.BarChartHelper;
import com.mirodex.qudong.widget.ZTitleBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BloodPressDetailsActivity extends BaseSimpleActivity {
	@BindView(R.id.ztitlebar_sport_press_details)
	ZTitleBarView mZTitleBarView;
	@BindView(R.id.tv_current_time)
	TextView tv_current_time;
	@BindView(R.id.tv_analay_week)
	TextView tv_analay_week;
	@BindView(R.id.tv_analay_month)
	TextView tv_analay_month;
	@BindView(R.id.tv_analay_day)
	TextView tv_analay_day;
	@BindView(R.id.tv_press_details_1)
	TextView tv_press_details_1;
	@BindView(R.id.tv_press_details_2)
	TextView tv_press_details_2;
	@BindView(R.id.tv_press_details_3)
	TextView tv_press_details_3;
	@BindView(R.id.tv_press_details_alarm)
	TextView tv_press_details_alarm;
	
	@BindView(R.id.tv_press_details_title_1)
	TextView tv_press_details_title_1;
	@BindView(R.id.tv_press_details_title_2)
	TextView tv_press_details_title_2;
	@BindView(R.id.tv_press_details_title_3)
	TextView tv_press_details_title_3;
	@BindView(R.id.tv_press_details_title_4)
	TextView tv_press_details_title_4;
	@BindView(R.id.tv_press_time_1)
	TextView tv_press_time_1;
	@BindView(R.id.tv_press_time_2)
	TextView tv_press_time_2;
	@BindView(R.id.tv_press_time_3)
	TextView tv_press_time_3;
	@BindView(R.id.ll_sport_press_4)
	LinearLayout ll_sport_press_4;
	
	
	
	@BindView(R.id.chart_press)
	BarChart mBarChart;
	
	
	//1 :分析日期  2:分析周  3:分析月
	private int periodType = 1;
	
	private String today = "";
	private String currentDay = "";
	private String currentWeek = "";
	private String currentMonth = "";

	/**
	 * Index 0 holds the latest reading or the period average. Indexes 1 and 2 hold the second and
	 * third readings in day mode, or the maximum diastolic and minimum systolic value in week and
	 * month mode.
	 */
	private String[] valueTexts = {"0","0","0","0"};
	/**
	 * Measurement times of the first three readings of the selected day, shown only in day mode.
	 */
	private String[] timeTexts ={"00:10","00:10","00:00"};
	private int alarmCount = 0;
	private int maxDiastolic = 0;
	private int minSystolic = 0;
	/**
	 * The lock keeps loads from running at the same time over the shared fields. The generation
	 * counter lets a queued load see that a newer loadData call has superseded it.
	 */
	private final Object loadLock = new Object();
	private volatile int loadGeneration = 0;

	private DaoQuery<BloodPressBean> dao;
	String[] xLabels = null;
	/**
	 * Chart series keyed by name. Because it is a LinkedHashMap, the series stay in the order they
	 * were first put.
	 */
	LinkedHashMap<String, List<Integer>> dataSets = new LinkedHashMap<>();
	
	List<String> labelList = new ArrayList<>();
	List<Float> zeroFloats ;
	List<Integer> colors;
	List<Integer> diastolicValues = new ArrayList<>();
	List<Integer> systolicValues = new ArrayList<>();
	private BarChartHelper chartHelper;
	
	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

	@Override
	protected void onMessageEvent(ZMessageEvent event) {
		if (event != null) {
			int code = event.getCode();
			if (code == 11011) {
				tv_press_time_1.setText(timeTexts[0]);
				tv_press_time_2.setText(timeTexts[1]);
				tv_press_time_3.setText(timeTexts[2]);
				tv_press_details_1.setText(valueTexts[0]);
				tv_press_details_2.setText(valueTexts[1]);
				tv_press_details_3.setText(valueTexts[2]);
				tv_press_details_alarm.setText(""+alarmCount);
				// put replaces the lists under the same keys, so the map always holds just these
				// two series.
				dataSets.put("diastolic", diastolicValues);
				dataSets.put("systoloc", systolicValues);
				chartHelper.setupChart(mBarChart);
				chartHelper.setTouchEnabled(false);
				chartHelper.setYAxisRange(100f, 0f, 3);
				chartHelper.setBarData(labelList, dataSets, colors);
			}
		}
		super.onMessageEvent(event);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.z_activity_press_details;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 	initView();
	}

	/**
	 * Order matters: initData fills the date strings that updateCurrentTimeText reads and the DAO
	 * that loadData needs.
	 */
	private void initView() {

		initData();

		updateCurrentTimeText(periodType);
		updateTabs(periodType);
		loadData(periodType);
		mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
			@Override
			public void onBackClick() {
				finish();
			}
			
			@Override
			public void onSwitchChanged(boolean state) {
				
			}
			
			@Override
			public void onRightClick() {
				
			}
		});
	
		
	}


	@OnClick({R.id.tv_analay_day,R.id.tv_analay_week,R.id.tv_analay_month,R.id.rl_details_pre,R.id.rl_details_next})
	void onViewClick(View view){
		switch (view.getId()){
			case R.id.tv_analay_week:
				updateTabs(2);
				updateCurrentTimeText(2);
				loadData(2);
				break;
			case R.id.tv_analay_month:
				updateTabs(3);
				updateCurrentTimeText(3);
				loadData(3);
				break;
			case R.id.tv_analay_day:
				updateTabs(1);
				updateCurrentTimeText(1);
				loadData(1);
				break;
			case R.id.rl_details_pre:
				switchDate(periodType,true);
				break;

			case R.id.rl_details_next:
				switchDate(periodType,false);
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * Stores the period in the field that the arrow handlers later pass to switchDate. Day mode
	 * shows three timed readings; week and month show average, high, low and an alarm count row.
	 */
	void updateTabs(int type) {
		periodType = type;
		if (type == 1) {
			tv_analay_day.setSelected(true);
			tv_analay_week.setSelected(false);
			tv_analay_month.setSelected(false);
			
			tv_press_details_title_1.setText(context.getString(R.string.sport_details_heart_rate_latest));
			tv_press_details_title_2.setText(context.getString(R.string.sport_details_heart_rate_measure_time));
			tv_press_details_title_3.setText(context.getString(R.string.sport_details_heart_rate_measure_time));
			ll_sport_press_4.setVisibility(View.GONE);
			
			tv_press_time_1.setVisibility(View.VISIBLE);
			tv_press_time_2.setVisibility(View.VISIBLE);
			tv_press_time_3.setVisibility(View.VISIBLE);
			
		} else if (type == 2) {
			tv_analay_day.setSelected(false);
			tv_analay_week.setSelected(true);
			tv_analay_month.setSelected(false);
			
			tv_press_details_title_1.setText(context.getString(R.string.sport_blood_pressure_detail_avg));
			tv_press_details_title_2.setText(context.getString(R.string.sport_blood_pressure_detail_hight));
			tv_press_details_title_3.setText(context.getString(R.string.sport_blood_pressure_detail_low));
			tv_press_details_title_4.setText(context.getString(R.string.sport_blood_pressure_detail_alarm));
			ll_sport_press_4.setVisibility(View.VISIBLE);
			tv_press_time_1.setVisibility(View.GONE);
			tv_press_time_2.setVisibility(View.GONE);
			tv_press_time_3.setVisibility(View.GONE);
			
		} else if (type == 3) {
			tv_analay_day.setSelected(false);
			tv_analay_week.setSelected(false);
			tv_analay_month.setSelected(true);
			
			tv_press_details_title_1.setText(context.getString(R.string.sport_blood_pressure_detail_avg));
			tv_press_details_title_2.setText(context.getString(R.string.sport_blood_pressure_detail_hight));
			tv_press_details_title_3.setText(context.getString(R.string.sport_blood_pressure_detail_low));
			tv_press_details_title_4.setText(context.getString(R.string.sport_blood_pressure_detail_alarm));
			ll_sport_press_4.setVisibility(View.VISIBLE);
			
			tv_press_time_1.setVisibility(View.GONE);
			tv_press_time_2.setVisibility(View.GONE);
			tv_press_time_3.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The periodType parameter shadows the field. The value used is the one passed in, which
	 * callers keep equal to the field.
	 */
	void loadData(final int periodType){
		// The counter is incremented on the calling thread before the task is queued, so the most
		// recent call always holds the highest number.
		final int generation = ++loadGeneration;
		RxTaskRunner.runOnIo(new IoCallback<Object>() {
			@RequiresApi(api = Build.VERSION_CODES.O)
			@Override
			public void execute() {
				synchronized (loadLock) {
				// Skips the whole load if another loadData call was made after this one was
				// scheduled.
				if (generation != loadGeneration) {
					return;
				}
				labelList = new ArrayList<>();
				diastolicValues = new ArrayList<>();
				systolicValues = new ArrayList<>();
				
				valueTexts = new String[]{"0","0","0","0"};
				timeTexts = new String[]{"00:00","00:00","00:00"};
				alarmCount = 0;
				
				maxDiastolic = 0;
				minSystolic = 0;
				xLabels = null;
				zeroFloats = null;
				// This first post shows the cleared values while the query runs.
				ZMessageEvent event = new ZMessageEvent(11011);
				EventBus.getDefault().post(event);
				
				// These locals shadow the fields and are filled privately. They are assigned to
				// the fields only just before the result event, so the handler never reads a
				// half-built list.
				List<String> labelList = new ArrayList<>();
				List<Integer> diastolicValues = new ArrayList<>();
				List<Integer> systolicValues = new ArrayList<>();
				
				// currentDay is expected as year-month-day with three dash-separated parts. Day
				// mode queries by these parts.
				String[] substring = currentDay.split("-");
				
				Log.d("qsldd", "===" +substring[0] + "=="+substring[1] + "==" +substring[2]);
				
				int max = 24;
				if(periodType == 1){
					max = 24;
					xLabels = new String[max];
					for (int i = 0; i < max; i++) {
						xLabels[i] = i+":00";
						labelList.add(""+i+":00");
					}
				} else if(periodType == 2){
					// When the selected week string equals today's date string, the labels come
					// from TimeUtils; otherwise the fixed week array resource is used.
					if(today.equals(currentWeek)){
						xLabels = TimeUtils.getWeekLabels(context);
						labelList = Arrays.asList(TimeUtils.getWeekLabels(context));
					}else{
						xLabels = context.getResources().getStringArray(R.array.week);
						labelList = Arrays.asList(context.getResources().getStringArray(R.array.week));
					}
					max = xLabels.length;
					
				} else if(periodType == 3){
					// Month mode re-splits from currentMonth, so the month query further down uses
					// its year and month parts, not currentDay's.
					substring = currentMonth.split("-");
					
					int year = Integer.parseInt(substring[0]);
					int month = Integer.parseInt(substring[1]);
					// The slot count follows the month. If getDaysInMonth returns 30, the labels
					// run "1" to "30" and a reading on day 30 lands in slot 29.
					max = DateUtils.getDaysInMonth(year, month);
					xLabels = new String[max];
					for (int i = 1; i < max+1; i++) {
						xLabels[i-1] = ""+i;
						labelList.add(""+i);
					}
				} else {
					// Any other period gets 31 zero slots and no labels.
					max = 31;
				}
				// Every list is pre-filled with zeros so that set(index) below works and slots
				// without readings plot as zero.
				zeroFloats = new ArrayList<>();
				for (int i = 0; i < max; i++) {
					zeroFloats.add(0f);
					diastolicValues.add(0);
					systolicValues.add(0);
				}

				if(periodType == 1){
					// Readings come back ordered by time, so those from the same hour are
					// contiguous. This lets one running group per hour work.
					List<BloodPressBean> list = dao.queryWithOrder(BloodPressBeanDao.Properties.Time, BloodPressBeanDao.Properties.Year.eq(substring[0]), BloodPressBeanDao.Properties.Month.eq(substring[1]),BloodPressBeanDao.Properties.Day.eq(substring[2]));
					int latestSize = list.size();
					Log.d("qslpress", "==latestSize=" +latestSize + "==pressBeans=" + list);
					if (latestSize > 0) {
						int pressLine = -1;
						int cout = 0;
						int countDiastolic = 0;
						int countSystolic = 0;
						for (int i = 0; i < latestSize; i++) {
							// Only the first three readings in time order fill the time and value
							// texts, each value written as diastolic/systolic.
							if(i <= 2){
								int hour = list.get(i).getHour();
								int minute = list.get(i).getMinute();
								String lastTime = NumberUtils.formatHourMinute(hour,minute);
								timeTexts[i] = lastTime;
								valueTexts[i] = (list.get(i)).getDiastolic()+"/"+(list.get(i)).getSystolic();
								
								Log.d("qslpress", "==i=" +i + "==timeString=" + timeTexts[i] +"=textString=" +valueTexts[i]);
							}
							if(pressLine < 0){
								pressLine = (list.get(i)).getHour();
							}
							// A new hour starts a fresh group. The slot for that hour is rewritten
							// with the running integer average after each reading. Example: 80/120
							// at 8:10 and 90/130 at 8:40 leave slot 8 at 85/125.
							if(pressLine != (list.get(i)).getHour()){
								pressLine = (list.get(i)).getHour();
								
								cout = 0;
								countDiastolic = 0 ;
								countSystolic = 0;
							}
							if(pressLine == (list.get(i)).getHour()){
								cout +=1;
								countDiastolic += (list.get(i)).getDiastolic();
								countSystolic += (list.get(i)).getSystolic();
								diastolicValues.set(pressLine, countDiastolic/cout);
								systolicValues.set(pressLine, countSystolic/cout);
							}
						}
					}
				} else if(periodType == 2){
					Log.d("qslsteps", "=getDayDistancej=currentWeek=" +currentWeek);

					try { // 从本周第一天起逐日查询
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
						Date date = simpleDateFormat.parse(currentWeek);
						// Counting starts at the Monday of the selected week. Each of the 7
						// iterations queries one day and then advances the date string with
						// getNextDay, so month and year boundaries follow that helper.
						String startWeek = DateUtils.getMondayOfWeek(date);
						
						String[] startSubstring = startWeek.split("-");
						
						int startDay = Integer.parseInt(startSubstring[2]);
						int cout = 0;
						int countDiastolic = 0;
						int countSystolic = 0;
						for (int i = 0; i < 7; i++) {
							List<BloodPressBean> dayList = dao.queryWithOrder(BloodPressBeanDao.Properties.Time, BloodPressBeanDao.Properties.Year.eq(startSubstring[0]), BloodPressBeanDao.Properties.Month.eq(startSubstring[1]),BloodPressBeanDao.Properties.Day.eq(startDay));
							cout += dayList.size();
							Log.d("qslsteps", "=getDayDistancej=" +startSubstring[0]+"==" +startSubstring[1] + "=day=" +startDay);
							startSubstring = DateUtils.getNextDay(startSubstring[0] + "-" + startSubstring[1] + "-" + startDay).split("-");
							startDay = Integer.parseInt(startSubstring[2]);
							
							int countSize = dayList.size();
							int daySystolic = 0;
							int dayDiastolic = 0;
							if (dayList != null && dayList.size() > 0) {
								for (int j = 0; j < dayList.size(); j++) {
									int systolic = dayList.get(j).getSystolic();
									int diastolic = dayList.get(j).getDiastolic();

									// Both extremes are seeded from the first reading seen, while
									// they are still zero.
									if (maxDiastolic == 0 || minSystolic == 0) {
										maxDiastolic = diastolic;
										minSystolic = systolic;
									}
									if (diastolic > maxDiastolic) {
										maxDiastolic = diastolic;
									}
									if (systolic < minSystolic) {
										minSystolic = systolic;
									}
									countDiastolic += diastolic;
									countSystolic += systolic;
									
									daySystolic += systolic;
									dayDiastolic += diastolic;
									
									// A reading counts as an alarm when systolic is outside
									// 90..140 or diastolic is outside 60..90.
									if (systolic < 90 || systolic > 140 || diastolic < 60 || diastolic > 90) {
										alarmCount++;
									}
								}
								valueTexts[1] = maxDiastolic+"";
								valueTexts[2] = minSystolic+"";
							}
							
							 // Slot i is the i-th day from Monday. Days with no readings keep
							 // their zero value, and the check also avoids dividing by zero.
							 if (countSize != 0) {
								diastolicValues.set(i, dayDiastolic/countSize);
								systolicValues.set(i, daySystolic/countSize);
							}
						}
						// The week average is taken over all readings in the week, not over the
						// daily averages. A week with no readings keeps "0".
						if(cout!= 0){
							valueTexts[0] = (countDiastolic/cout)+ "/" + (countSystolic/cout);
						}
					} catch (ParseException e) {
						Log.d("qslsteps", "=ParseException==" +e);
							e.printStackTrace();
						// On a parse failure the task returns without the result event, so the
						// views keep the cleared values from the first post.
						return;
					}
				} else if(periodType == 3){
					List<BloodPressBean> list = dao.queryWithOrder(BloodPressBeanDao.Properties.Time, BloodPressBeanDao.Properties.Year.eq(substring[0]), BloodPressBeanDao.Properties.Month.eq(substring[1]));
					int latestSize = list.size();
					if (latestSize > 0) {
						int pressLine = -1;
						int cout = 0;
						int countDiastolic = 0;
						int countSystolic = 0;
						int allDiastolic = 0;
						int allSystolic = 0;
						for (int i = 0; i < list.size(); i++) {
							int systolic = list.get(i).getSystolic();
							int diastolic = list.get(i).getDiastolic();
							
							if (maxDiastolic == 0 || minSystolic == 0) {
								maxDiastolic = diastolic;
								minSystolic = systolic;
							}
							if (diastolic > maxDiastolic) {
								maxDiastolic = diastolic;
							}
							if (systolic < minSystolic) {
								minSystolic =systolic;
							}
							
							allDiastolic+= diastolic;
							allSystolic+= systolic;
							
							
							if (systolic < 90 || systolic > 140 || diastolic < 60 || diastolic > 90) {
								alarmCount++;
							}
							
							// Readings are time-ordered, so each day of the month forms one
							// contiguous group. A day's average goes to slot day-1.
							if(pressLine == -1){
								pressLine = list.get(i).getDay();
							}
							if(pressLine != list.get(i).getDay()){
								pressLine = list.get(i).getDay();
								
								cout = 0;
								countDiastolic = 0 ;
								countSystolic = 0;
							}
							
							if(pressLine == list.get(i).getDay()){
								cout +=1;
								
								countDiastolic += list.get(i).getDiastolic();
								countSystolic += list.get(i).getSystolic();
								diastolicValues.set(pressLine-1, countDiastolic/cout);
								systolicValues.set(pressLine-1, countSystolic/cout);
							}
						}
						valueTexts[1] = maxDiastolic+"";
						valueTexts[2] = minSystolic+"";
						// Averages all readings in the month. Example: 3 readings on day 1 and 1
						// on day 2 weigh 3 to 1, not equally by day.
						valueTexts[0] = (allDiastolic/latestSize)+ "/" + (allSystolic/latestSize);
					}
				}
				BloodPressDetailsActivity.this.labelList = labelList;
				BloodPressDetailsActivity.this.diastolicValues = diastolicValues;
				BloodPressDetailsActivity.this.systolicValues = systolicValues;
				ZMessageEvent resultEvent = new ZMessageEvent(11011);
				EventBus.getDefault().post(resultEvent);
				}
			}
		});
	}
	
	
	/**
	 * 更新显示当前时间
	 * @param type 周期类型
	 */
	private void updateCurrentTimeText(int type) {
		// Month mode shows only the first two dash-separated parts of currentMonth, the year and
		// month.
		if (type == 1) {
			tv_current_time.setText(currentDay);
		} else if (type == 2) {
			tv_current_time.setText(currentWeek + context.getString(R.string.sport_details_current_week));
		} else if (type == 3) {
			String[] substring = currentMonth.split("-");
			tv_current_time.setText(substring[0] + "-" + substring[1]);
		}
	}

	/**
	 * 切换日期
	 * @param type 周期类型
	 * @param isLeft 向左为true  向右为false
	 */
	@SuppressLint("SetTextI18n")
	private void switchDate(int type, boolean isLeft) {
		// Stays true unless the forward step is refused. A refused step shows a toast and skips
		// the reload.
		boolean isChange = true;
		if (type == 1) {
			if (isLeft) { // 点击左边箭头
				currentDay = DateUtils.getPreviousDay(currentDay);
				tv_current_time.setText(currentDay);
			} else {
				// Moving forward is allowed only while DateUtils reports the day is not yet today,
				// so the view never passes the current day.
				if (DateUtils.isNotToday(currentDay)) { // 没有到达今天
					currentDay = DateUtils.getNextDay(currentDay);
					tv_current_time.setText(currentDay);
				} else { // 已经到达今天
					Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
					isChange = false;
				}
			}
		} else if (type == 2) {
			if (isLeft) { // 点击左边箭头
				currentWeek = DateUtils.getPreviousWeek(currentWeek);
				tv_current_time.setText(currentWeek + context.getString(R.string.sport_details_current_week));
			} else {
				// Weeks and months stop the same way, at the current week or month as judged by
				// DateUtils.
				if (DateUtils.isBeforeCurrentWeek(currentWeek)) {
					currentWeek = DateUtils.getNextWeek(currentWeek);
					tv_current_time.setText(currentWeek + context.getString(R.string.sport_details_current_week));
				} else {
					Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
					isChange = false;
				}
			}
		} else if (type == 3) {
			if (isLeft) { // 点击左边箭头
				currentMonth = DateUtils.getPreviousMonth(currentMonth);
				String[] substring = currentMonth.split("-");
				tv_current_time.setText(substring[0] + "-" + substring[1]);
			} else {
				if (DateUtils.isBeforeCurrentMonth(currentMonth)) {
					currentMonth = DateUtils.getNextMonth(currentMonth);
					String[] substring = currentMonth.split("-");
					tv_current_time.setText(substring[0] + "-" + substring[1]);
				} else {
					Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
					isChange = false;
				}
			}
		}
		if (isChange) {
			// Reloads with the period stored in the field, which updateTabs has kept equal to
			// type.
			loadData(periodType);
		}
	}


	
	private void initData(){
		
		// Two bar colors, passed to the chart helper with the series on each redraw.
		colors = Arrays.asList(
				context.getResources().getColor(R.color.barchart_have_color),
				getResources().getColor(R.color.barchart_borrow_color));

		dao = BeanDaoRegistry.getInstance().getBloodPressCache();
		
		// Built from mBarChart, so it relies on view binding having already taken place.
		chartHelper = new BarChartHelper(mBarChart);
		// All four date strings start at today. today stays fixed and is used to choose the week
		// labels.
		today = DateUtils.getToday();
		currentDay = DateUtils.getToday();
		currentWeek = DateUtils.getTodayDate();
		currentMonth = DateUtils.getTodayString();
	}
	
}
