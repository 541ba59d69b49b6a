/*
 * Shows today's summary cards for steps, sleep, heart rate, the last GPS run, temperature,
 * immunity and blood pressure, all read from local caches. initViews fetches the cache queries,
 * sets card visibility from the device's function mask and fills the shared year, month and day
 * strings. onResume and event-bus messages recompute those date strings, then re-run the card
 * refresh methods. Each refresh queries on an IO thread through RxTaskRunner and posts the text to
 * the views on the main thread, where a null bound view skips the update. Tapping a card opens its
 * detail activity.
 */
package com.mirodex.qudong.ui.home.sport;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.BloodPressBean;
import com.mirodex.qudong.bean.DeviceInfoBean;
import com.mirodex.qudong.bean.HeartRateBean;
import com.mirodex.qudong.bean.ImmunityBean;
import com.mirodex.qudong.bean.LatLngDetail;
import com.mirodex.qudong.bean.SleepBean;
import com.mirodex.qudong.bean.StepBean;
import com.mirodex.qudong.bean.TemperatureBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.BloodPressBeanDao;
import com.mirodex.qudong.bean.greendao.HeartRateBeanDao;
import com.mirodex.qudong.bean.greendao.ImmunityBeanDao;
import com.mirodex.qudong.bean.greendao.LatLngDetailDao;
import com.mirodex.qudong.bean.greendao.SleepBeanDao;
import com.mirodex.qudong.bean.greendao.StepBeanDao;
import com.mirodex.qudong.bean.greendao.TemperatureBeanDao;
import com.mirodex.qudong.ui.base.BaseFragment;
import com.mirodex.qudong.ui.base.Presenter;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.DaoQuery;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.mirodex.qudong.utils.rx.callback.IoCallback;
import com.mirodex.qudong.utils.rx.callback.MainCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SportFragment extends BaseFragment implements SportContract.PresenterContract {
	private int stepGoal = 10000;	//步数目标值
	private int sleepGoal = 8;	//睡眠目标值
	/**
	 * heartRateGoal, immunityGoal, totalCalorie and avgSpeed are not read or written anywhere in
	 * this class.
	 */
	private int heartRateGoal = 0;
	private int immunityGoal = 0;
	/**
	 * year, month and day are zero-padded strings written by updateDate and read by the IO-thread
	 * queries of the step, heart rate, temperature, immunity and blood pressure cards.
	 */
	private String year;
	private String month;
	private String day;
	private float totalCalorie;
	private float avgSpeed;
	/**
	 * Two full-width spaces, appended after each of the latest readings in the temperature and
	 * immunity cards.
	 */
	private String separator = "　　";
	/**
	 * Function mask parsed from the cached device info; each card that depends on a device feature
	 * checks one bit of it.
	 */
	private int funcMask = 0;

	@BindView(R.id.ll_layout_sport_temperature)
	 LinearLayout ll_layout_sport_temperature;
	@BindView(R.id.ll_layout_sport_blood_pressure)
	 LinearLayout ll_layout_sport_blood_pressure;
	@BindView(R.id.ll_layout_sport_immunity)
	 LinearLayout ll_layout_sport_immunity;

	@BindView(R.id.tv_sport_step_value)
	TextView tv_sport_step_value;
	@BindView(R.id.tv_sport_step_cal)
	TextView tv_sport_step_cal;
	@BindView(R.id.tv_sport_step_dist)
	TextView tv_sport_step_dist;
	@BindView(R.id.tv_sport_step_time)
	TextView tv_sport_step_time;
	@BindView(R.id.tv_sport_step_goal)
	TextView tv_sport_step_goal;
	@BindView(R.id.tv_sport_sleep_goal)
	TextView tv_sport_sleep_goal;
	@BindView(R.id.tv_sport_sleep_time)
	TextView tv_sport_sleep_time;
	@BindView(R.id.tv_sport_sleep_value_h)
	TextView tv_sport_sleep_value_h;
	@BindView(R.id.tv_sport_sleep_value_m)
	TextView tv_sport_sleep_value_m;
	@BindView(R.id.tv_sport_sleep_deep)
	TextView tv_sport_sleep_deep;
	@BindView(R.id.tv_sport_sleep_light)
	TextView tv_sport_sleep_light;

	@BindView(R.id.tv_sport_heart_rate_avg)
	TextView tv_sport_heart_rate_avg;
	@BindView(R.id.tv_sport_heart_rate_low)
	TextView tv_sport_heart_rate_low;
	@BindView(R.id.tv_sport_heart_rate_hight)
	TextView tv_sport_heart_rate_hight;

	@BindView(R.id.tv_sport_gpsrun_step)
	TextView tv_sport_gpsrun_step;
	@BindView(R.id.tv_sport_gpsrun_calories)
	TextView tv_sport_gpsrun_calories;
	@BindView(R.id.tv_sport_gpsrun_distance)
	TextView tv_sport_gpsrun_distance;
	@BindView(R.id.tv_sport_gpsrun_speed)
	TextView tv_sport_gpsrun_speed;

	@BindView(R.id.tv_sport_temperature_avg)
	TextView tv_sport_temperature_avg;
	@BindView(R.id.tv_sport_temperature_late)
	TextView tv_sport_temperature_late;

	@BindView(R.id.tv_sport_immunity_avg)
	TextView tv_sport_immunity_avg;
	@BindView(R.id.tv_sport_immunity_late)
	TextView tv_sport_immunity_late;

	@BindView(R.id.tv_sport_blood_pressure_avg)
	TextView tv_sport_blood_pressure_avg;
	@BindView(R.id.tv_sport_blood_pressure_low)
	TextView tv_sport_blood_pressure_low;
	@BindView(R.id.tv_sport_blood_pressure_hight)
	TextView tv_sport_blood_pressure_hight;

	@Override
	protected Presenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void initViews() {
		initDaos();
		initCustomView();
		updateDate();
    }
	
	/**
	 * Cache queries assigned by initDaos; the refresh methods dereference them on the IO thread,
	 * so initDaos has to run before any refresh.
	 */
	DaoQuery<StepBean> stepDao;
	DaoQuery<SleepBean> sleepDao;
	DaoQuery<HeartRateBean> heartRateDao;
	DaoQuery<TemperatureBean> temperatureDao;
	DaoQuery<ImmunityBean> immunityDao;
	DaoQuery<BloodPressBean> bloodPressDao;

	/**
	 * If parseInt throws, the exception is caught and funcMask keeps its previous value, so the
	 * visibility update below still runs with the last good mask. With no cached device info the
	 * mask becomes 0.
	 */
	private void initCustomView() {
		try {
			DeviceInfoBean deviceInfoBean = BeanDaoRegistry.getInstance().getDeviceInfoCache()
				.loadById( AppConstants.CACHE_KEY.longValue() );
			Log.d("qsltest", "==initCustomView==" + deviceInfoBean);
			if(deviceInfoBean!=null){
				funcMask = Integer.parseInt(deviceInfoBean.getFuncMask());
			}else{
				funcMask = 0;
			}
			Log.d("qsltest", "==initCustomView=funMask=" + funcMask);;

		} catch (Exception e) {
			e.printStackTrace();
		}

		// each card is shown only when its bit is set in the device's function mask
		ll_layout_sport_temperature.setVisibility(
			NumberUtils.getBit(funcMask, 14) ? View.VISIBLE : View.GONE);
		ll_layout_sport_blood_pressure.setVisibility(
			NumberUtils.getBit(funcMask, 13) ? View.VISIBLE : View.GONE);
		ll_layout_sport_immunity.setVisibility(
			NumberUtils.getBit(funcMask, 15) ? View.VISIBLE : View.GONE);

	}

	@Override
	public void onResume() {
		// updateDate runs before the refreshes so their queries use the current day, even if the
		// fragment stayed open past midnight. The refreshes only schedule work and return before
		// their data arrives.
		updateDate();
		refreshStepData();
		refreshSleepData();
		refreshHeartRateData();
		refreshGpsRunData();
		refreshTemperatureData();
		refreshImmunityData();
		refreshBloodPressData();
		super.onResume();
	}


	@Override
	public void refresh() {

	}

	@Override
	public void showMessage(String message) {

	}

	@OnClick({R.id.ll_sport_step, R.id.ll_sport_sleep, R.id.ll_sport_gpsrun,
		R.id.ll_sport_heart_rate, R.id.ll_layout_sport_temperature,
		R.id.ll_layout_sport_blood_pressure, R.id.ll_layout_sport_immunity})
	void onViewClick(View v) {
		// Each card id opens its own detail activity; nothing is started while activity is null.
		switch (v.getId()) {
			case R.id.ll_sport_step:
				if (activity != null) {
					Intent stepsDetailsActivity = new Intent(activity, StepDetailsActivity.class);
					activity.startActivity(stepsDetailsActivity);
				}
				break;
			case R.id.ll_sport_sleep:
				if (activity != null) {
					Intent sleepDetailsActivity = new Intent(activity, SleepDetailsActivity.class);
					activity.startActivity(sleepDetailsActivity);
				}
				break;
			case R.id.ll_sport_gpsrun:
				if (activity != null) {
					Intent gpsRunActivity = new Intent(activity, GpsRunActivity.class);
					activity.startActivity(gpsRunActivity);
				}
				break;
			case R.id.ll_sport_heart_rate:
				if (activity != null) {
					Intent heartDetailsActivity = new Intent(activity, HeartRateDetailsActivity.class);
					activity.startActivity(heartDetailsActivity);
				}
				break;
			case R.id.ll_layout_sport_temperature:
				if (activity != null) {
					Intent temperatureDetailsActivity = new Intent(activity, TemperatureDetailsActivity.class);
					activity.startActivity(temperatureDetailsActivity);
				}
				break;
			case R.id.ll_layout_sport_blood_pressure:
				if (activity != null) {
					Intent bloodPressDetailsActivity = new Intent(activity, BloodPressDetailsActivity.class);
					activity.startActivity(bloodPressDetailsActivity);
				}
				break;
			case R.id.ll_layout_sport_immunity:
				if (activity != null) {
					Intent immunityDetailsActivity = new Intent(activity, ImmunityDetailsActivity.class);
					activity.startActivity(immunityDetailsActivity);
				}
				break;
			default:
				break;
		}
	}


	@Override
	protected void lazyLoad(boolean isFirstInit) {

	}

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

	@Override
	protected void onMessageEvent(ZMessageEvent msg) {
		// Every non-null message updates the date strings first. Codes 11001, 11047 and 11005
		// re-read the function mask. Each other listed code refreshes one card, and 11101 or any
		// unlisted code changes nothing more. super is called for every message, including null.
		if (msg != null) {
			updateDate();
			if (msg.getCode() == 11101) {
				// nothing to refresh for this code

			} else if (msg.getCode() == 11001) {
				initCustomView();

			} else if (msg.getCode() == 11006) {
				refreshStepData();

			} else if (msg.getCode() == 11007) {
				refreshSleepData();

			} else if (msg.getCode() == 11008) {
				refreshHeartRateData();

			} else if (msg.getCode() == 11022) {
				refreshGpsRunData();
			} else if (msg.getCode() == 11044) {
				refreshTemperatureData();
			} else if (msg.getCode() == 11045) {
				refreshBloodPressData();
			} else if (msg.getCode() == 11046) {
				refreshImmunityData();
			} else if (msg.getCode() == 11047) {
				initCustomView();
			} else if (msg.getCode() == 11005) {
				initCustomView();
			}
		}

		super.onMessageEvent(msg);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.z_fragment_home_sport;
	}

	/**
	 * All six queries come from the BeanDaoRegistry singleton. The GPS card fetches its own query
	 * inside refreshGpsRunData and has no field here.
	 */
	private void initDaos() {
		stepDao = BeanDaoRegistry.getInstance().getStepCache();
		sleepDao = BeanDaoRegistry.getInstance().getSleepCache();
		heartRateDao = BeanDaoRegistry.getInstance().getHeartRateCache();
		temperatureDao = BeanDaoRegistry.getInstance().getTemperatureCache();
		immunityDao = BeanDaoRegistry.getInstance().getImmunityCache();
		bloodPressDao = BeanDaoRegistry.getInstance().getBloodPressCache();
	}

	/**
	 * The patterns use the default locale and pad with zeros, so month 3 and day 5 become "03" and
	 * "05". These are the strings the queries compare against the Year, Month and Day properties.
	 */
	private void updateDate() {
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
		SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
		Date day = new Date();
		year = yearFormat.format(day);
		month = monthFormat.format(day);
		this.day = dayFormat.format(day);
	}

	/**
	 * createPresenter passes BaseFragment whatever this returns, which here is null; subclasses
	 * can override this protected method.
	 */
	protected SportPresenter newPresenter() {
		return null;
	}


	/**
	 * synchronized only covers reading the goal and scheduling the IO task. The lock is released
	 * before the query runs, so overlapping refreshes can still run at the same time.
	 */
	private synchronized void refreshStepData() {

		// The goal is read and shown on the calling thread, before the query, so the goal text
		// updates even when there is no data.
		stepGoal = SharedPrefs.getTargetStep(activity);
		tv_sport_step_goal.setText(activity.getString(R.string.home_today_goal)+stepGoal+activity.getText(R.string.sport_details_unit_step));

		RxTaskRunner.runOnIo(new IoCallback<Object>() {

			@Override
			public void execute() {
				// Every step row for today is summed, not just the first. Three rows of 1000 steps
				// give 3000, and an empty result shows 0.
				List<StepBean> list = stepDao.queryWithOrder(StepBeanDao.Properties.DayStep, StepBeanDao.Properties.Year.eq(year),
					StepBeanDao.Properties.Month.eq(month), StepBeanDao.Properties.Day.eq(day));
				float calories = 0;
				int steps = 0;
				float distance = 0;
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						steps += list.get(i).getDayStep();
						calories += list.get(i).getDayCalories();
						distance += list.get(i).getDayDistance();
					}
				}

				// The anonymous main-thread callback can only capture effectively final locals, so
				// the sums are copied here.
				int finalSteps = steps;
				float finalCalories = calories;
				float finalDistance = distance;
				RxTaskRunner.runOnMain(new MainCallback<Object>() {

					@Override
					public void execute() {

						if(tv_sport_step_value!=null) {
							tv_sport_step_value.setText(finalSteps +"");
						}

						if(tv_sport_step_cal!=null) {
							tv_sport_step_cal.setText( NumberUtils.roundFloat(finalCalories, 3) +
								activity.getString(R.string.sport_unit_kcal));
						}
						// The summed distance is divided by 1000 and labelled in km, so 2345
						// becomes 2.345 before rounding.
						if(tv_sport_step_dist!=null) {
							tv_sport_step_dist.setText(NumberUtils.roundFloat(finalDistance/1000, 3) +
								activity.getString(R.string.sport_unit_km));
						}

					}
				});
			}
		});
	}

	@SuppressLint("SetTextI18n")
	private synchronized void refreshSleepData() {


		// Sleep is looked up under yesterday's date. It uses local year, month and dayOfMonth
		// variables that hide the fields, so updateDate has no effect on this query.
		Calendar c = Calendar.getInstance();
		c.add( Calendar.DATE, -1);
		Date day = c.getTime();

		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
		SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
		String year = yearFormat.format(day);
		String month = monthFormat.format(day);
		String dayOfMonth = dayFormat.format(day);

		sleepGoal = SharedPrefs.getTargetSleep(activity);
		tv_sport_sleep_goal.setText(activity.getString(R.string.home_today_goal)+sleepGoal + activity.getText(R.string.sport_details_unit_hour));

		RxTaskRunner.runOnIo(new IoCallback<Object>() {

			@Override
			public void execute() {
				List<SleepBean> list = sleepDao.queryWithOrderAsc(SleepBeanDao.Properties.Time, SleepBeanDao.Properties.Year.eq(year),
					SleepBeanDao.Properties.Month.eq(month), SleepBeanDao.Properties.Day.eq(dayOfMonth));
				int totalSleepHour = 0;
				int totalSleepMinute = 0;
				int deepSleepHour = 0;
				int deepSleepMinute = 0;
				int lightSleepHour = 0;
				int lightSleepMinute = 0;
				// Only the earliest row by Time is used, with no summing across rows. With no
				// rows, every value stays 0.
				if (list != null && list.size() > 0) {
					deepSleepHour = list.get(0).getDeepSleepHour();
					deepSleepMinute = list.get(0).getDeepSleepMinute();
					lightSleepHour = list.get(0).getLightSleepHour();
					lightSleepMinute = list.get(0).getLightSleepMinute();
					totalSleepHour = list.get(0).getTotalSleepHour();
					totalSleepMinute = list.get(0).getTotalSleepMinute();
					Log.d("qslStep", "=target_sleep=" + sleepGoal);
				}

				int finalTotalSleepHour = totalSleepHour;
				int finalTotalSleepMinute = totalSleepMinute;
				int finalDeepSleepHour = deepSleepHour;
				int finalDeepSleepMinute = deepSleepMinute;
				int finalLightSleepHour = lightSleepHour;
				int finalLightSleepMinute = lightSleepMinute;
				RxTaskRunner.runOnMain(new MainCallback<Object>() {

					@Override
					public void execute() {

						// Only the hour view is null-checked; the other sleep views are assumed to
						// be bound together with it.
						if(tv_sport_sleep_value_h==null) return;

						tv_sport_sleep_value_h.setText(finalTotalSleepHour + "");
						tv_sport_sleep_value_m.setText(finalTotalSleepMinute + "");
						// The second plus is a unary plus on the minute value, so 2 hours and 15
						// minutes still join as text: "2", hour unit, "15", minute unit.
						tv_sport_sleep_deep.setText(finalDeepSleepHour + activity.getString(R.string.sport_unit_h) +
							+ finalDeepSleepMinute + activity.getString(R.string.sport_unit_m));
						tv_sport_sleep_light.setText(finalLightSleepHour + activity.getString(R.string.sport_unit_h) +
							+ finalLightSleepMinute + activity.getString(R.string.sport_unit_m));
					}
				});
			}
		});
	}

	private synchronized void refreshHeartRateData() {
		RxTaskRunner.runOnIo(new IoCallback<Object>() {

			@Override
			public void execute() {
				// The high value is the first row of the queryWithOrder result on Heartbeat, and
				// the low value is the first row of the separate ascending query.
				List<HeartRateBean> list = heartRateDao.queryWithOrder(HeartRateBeanDao.Properties.Heartbeat,
					HeartRateBeanDao.Properties.Year.eq(year), HeartRateBeanDao.Properties.Month.eq(month),
					HeartRateBeanDao.Properties.Day.eq(day));
				int avg = 0;
				int totalHeartbeat = 0;
				int high = 0;
				int low = 0;
				if (list != null && list.size() > 0) {
					high = list.get(0).getHeartbeat();
				}
				for (HeartRateBean bean : list) {
					int heartbeat = bean.getHeartbeat();
					Log.d("qslStep", "=heartbeat=" + heartbeat);
					totalHeartbeat += heartbeat;
				}

				// The guard avoids dividing by zero when there are no rows. Integer division
				// truncates, so 70, 71 and 73 give 214 / 3 = 71.
				if (totalHeartbeat != 0) {
					avg = totalHeartbeat / list.size();
				}

				//find low
				List<HeartRateBean> lowList = heartRateDao.queryWithOrderAsc(HeartRateBeanDao.Properties.Heartbeat,
					HeartRateBeanDao.Properties.Year.eq(year),
					HeartRateBeanDao.Properties.Month.eq(month),
					HeartRateBeanDao.Properties.Day.eq(day));
				if (lowList != null && lowList.size() > 0) {
					low = lowList.get(0).getHeartbeat();
				}

				int finalAvg = avg;
				int finalHight = high;
				int finalLow = low;
				RxTaskRunner.runOnMain(new MainCallback<Object>() {

					@Override
					public void execute() {
						if(tv_sport_heart_rate_avg == null) return;

						tv_sport_heart_rate_avg.setText(finalAvg +"");
						tv_sport_heart_rate_low.setText(finalLow + activity.getString(R.string.sport_unit_bpm));
						tv_sport_heart_rate_hight.setText(finalHight + activity.getString(R.string.sport_unit_bpm));
					}
				});
			}
		});
	}

	private synchronized void refreshGpsRunData() {

		RxTaskRunner.runOnIo(new IoCallback<Object>() {

			@Override
			public void execute() {
				// The default pace is formatted with Locale.ENGLISH as "0'0''" and is shown when
				// no run detail is found.
				String speed = String.format(Locale.ENGLISH, "%1$01d'%2$01d''", 0, 0);
				// The run shown is chosen by the id saved in SharedPrefs, not by today's date. Its
				// first detail row in TotalDistance order supplies pace, distance, steps and
				// calories.
				long lastLatLngId = SharedPrefs.getLastLatlngId(activity);
				double distance = 0;
				int steps = 0;
				String calories = "0";

				List<LatLngDetail> latLngDetails = BeanDaoRegistry.getInstance().getLatLngDetailCache()
					.queryWithOrder(LatLngDetailDao.Properties.TotalDistance, LatLngDetailDao.Properties.LatLngId.eq(lastLatLngId));
				Logger.t("qslmap").d("==lastLatLngId=" + lastLatLngId + "=latLngDetails=" + latLngDetails.size());
				if (latLngDetails != null && latLngDetails.size() > 0) {
					speed = latLngDetails.get(0).getAvgPace();
					distance = latLngDetails.get(0).getTotalDistance();
					steps = latLngDetails.get(0).getTotalStep();
					calories = latLngDetails.get(0).getTotalCalorie();
				}

				double finalDistance = distance;
				int finalSteps = steps;
				String finalCalories = calories;
				String finalSpeed = speed;
				RxTaskRunner.runOnMain(new MainCallback<Object>() {

					@Override
					public void execute() {
						if(tv_sport_gpsrun_step == null) return;

						tv_sport_gpsrun_step.setText(finalSteps+"");
						// Kilometres rounded to three places, for example 1500 gives "1.5".
						tv_sport_gpsrun_distance.setText(NumberUtils.roundDouble(finalDistance/1000, 3)+activity.getResources().getString(R.string.sport_unit_km));
						// Calories are stored as a string and parsed with Long.parseLong at
						// display time.
						tv_sport_gpsrun_calories.setText(Long.parseLong(finalCalories) + activity.getString(R.string.sport_unit_kcal));
						tv_sport_gpsrun_speed.setText(finalSpeed + activity.getString(R.string.sport_unit_speed));
					}
				});
			}
		});
	}

	private synchronized void refreshTemperatureData() {
		RxTaskRunner.runOnIo(new IoCallback<Object>() {

			@Override
			public void execute() {
				Double t = 0.0;
				StringBuffer sb = new StringBuffer();
				List<TemperatureBean> list = temperatureDao.queryWithOrder(TemperatureBeanDao.Properties.Time,
					TemperatureBeanDao.Properties.Year.eq(year), TemperatureBeanDao.Properties.Month.eq(month),
					TemperatureBeanDao.Properties.Day.eq(day));
				Double totalT = 0.0;
				// Every reading feeds the average, but only the first three in Time order go into
				// the latest list. Each one gets the unit and the separator, so the text ends with
				// a separator.
				for (int i = 0; i < list.size(); i++) {
					double temper = Double.parseDouble(list.get(i).getTemperature());
					Log.d("qslStep", "=temper=" + temper);
					totalT += temper;
					if (i < 3) {
						sb.append(list.get(i).getTemperature()+activity.getString(R.string.sport_unit_temperature) + separator);
					}
				}

				// totalT is a Double, so the average keeps its fraction: 36.5, 36.7 and 37.0
				// average to 36.733, which "%.1f" shows as 36.7. With no rows, 0.0 is shown.
				if (totalT != 0) {
					t = totalT / list.size();
				}
				String latest = sb.toString();
				Log.d("qsltest", "=tem=late=" + latest);

				Double finalT = t;
				RxTaskRunner.runOnMain(new MainCallback<Object>() {

					@Override
					public void execute() {
						if(tv_sport_temperature_avg==null) return;

						// String.format without a locale uses the default locale, so the decimal
						// mark can be a comma on some devices.
						tv_sport_temperature_avg.setText(String.format("%.1f",finalT));
						tv_sport_temperature_late.setText(latest);
					}
				});
			}
		});
	}

	private synchronized void refreshImmunityData() {
		RxTaskRunner.runOnIo(new IoCallback<Object>() {

			@Override
			public void execute() {
				Double i = 0.0;
				StringBuffer sb = new StringBuffer();
				List<ImmunityBean> list = immunityDao.queryWithOrder(ImmunityBeanDao.Properties.Time,
					ImmunityBeanDao.Properties.Year.eq(year), ImmunityBeanDao.Properties.Month.eq(month),
					ImmunityBeanDao.Properties.Day.eq(day));
				// totalI is a Double even though each reading is an int, so the division below
				// keeps fractions. Readings 80 and 85 give 82.5, not 82.
				Double totalI = 0.0;
				for (int j = 0; j < list.size(); j++) {
					int immunity = list.get(j).getImmunity();
					Log.d("qslStep", "=imm=" + immunity);
					totalI += immunity;
					// Like the temperature card, only the first three readings in Time order are
					// listed, each followed by the unit and the separator.
					if (j < 3) {
						sb.append(list.get(j).getImmunity()+ activity.getString(R.string.sport_unit_immunity) + separator);
					}
				}
				if (totalI != 0) {
					i = totalI / list.size();
				}
				String latest = sb.toString();
				Log.d("qsltest", "==late="+latest);
				Double finalI = i;
				RxTaskRunner.runOnMain(new MainCallback<Object>() {

					@Override
					public void execute() {
						if(tv_sport_immunity_avg == null) return;
						tv_sport_immunity_avg.setText(String.format("%.1f",finalI));
						tv_sport_immunity_late.setText(latest);
					}
				});
			}
		});
	}

	private synchronized void refreshBloodPressData() {
		RxTaskRunner.runOnIo(new IoCallback<Object>() {

			@Override
			public void execute() {
				List<BloodPressBean> list = bloodPressDao.queryWithOrder(BloodPressBeanDao.Properties.Time,
					BloodPressBeanDao.Properties.Year.eq(year), BloodPressBeanDao.Properties.Month.eq(month),
					BloodPressBeanDao.Properties.Day.eq(day));
				// With no readings the card is reset to zero and the method returns.
				if (list == null || list.size() == 0) {
					RxTaskRunner.runOnMain(new MainCallback<Object>() {

						@Override
						public void execute() {
							if(tv_sport_blood_pressure_avg == null) return;
							tv_sport_blood_pressure_avg.setText(0+"/"+0);
							tv_sport_blood_pressure_low.setText(0+activity.getString(R.string.sport_unit_mmhg));
							tv_sport_blood_pressure_hight.setText(0+activity.getString(R.string.sport_unit_mmhg));
						}
					});
					return;
				}
				int avgD = 0;
				int avgS = 0;
				int totalHeartbeat = 0;
				int totalSystolic = 0;
				// totalHeartbeat actually holds the diastolic sum. Both averages use integer
				// division: readings 80/120 and 85/131 give 165 / 2 = 82 and 251 / 2 = 125, shown
				// as "82/125".
				for (BloodPressBean bean : list) {
					int heartbeat = bean.getDiastolic();
					int systolic = bean.getSystolic();
					Log.d("qslStep", "=heartbeat=" + heartbeat + "=systolic==" + systolic);
					totalHeartbeat += heartbeat;
					totalSystolic += systolic;
				}

				// Both averages depend only on the systolic total being nonzero; the empty list
				// has already returned above.
				if (totalSystolic != 0) {
					avgD = totalHeartbeat / list.size();
					avgS = totalSystolic / list.size();
				}

				// Low and high both come from the first row in Time order, so they are one
				// reading's diastolic and systolic, not the day's minimum and maximum.
				int low = list.get(0).getDiastolic();
				int hight = list.get(0).getSystolic();

				int finalAvgD = avgD;
				int finalAvgS = avgS;
				int finalHight = hight;
				int finalLow = low;
				RxTaskRunner.runOnMain(new MainCallback<Object>() {

					@Override
					public void execute() {
						// The average view is the only null check; the low and high views are
						// assumed to be bound together with it.
						if(tv_sport_blood_pressure_avg == null) return;
						tv_sport_blood_pressure_avg.setText(finalAvgD+"/"+finalAvgS);
						tv_sport_blood_pressure_low.setText(finalLow+activity.getString(R.string.sport_unit_mmhg));
						tv_sport_blood_pressure_hight.setText(finalHight +activity.getString(R.string.sport_unit_mmhg));
					}
				});
			}
		});
	}

}
