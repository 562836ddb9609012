/*
 * Inflates the information layout once and binds every widget of the software, hardware and
 * equipment sections to a field. The getters give the same instances to every caller, so the
 * fillers and the camera task all write into one view tree. The holder has no logic and no
 * setters, and each field keeps the widget found during construction.
 */
package com.cylaria.ALovePhone.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class InformationViewHolder {
	/**
	 * Root of the inflated layout. Every widget field below is a descendant found inside it.
	 */
	private View view = null;
	
	private RelativeLayout touchView = null;
	private RelativeLayout screenView = null;
	
	/**
	 * Header parts of the software section: the title row, its icon, its arrow, and the content
	 * block under it. The hardware and equipment sections repeat this set.
	 */
	private RelativeLayout softwareTitle = null;
	private ImageView softwareImage = null;
	private ImageView softwareArrow = null;
	private LinearLayout softwareContent = null;
	
	/**
	 * Software values written by SoftwareInfoFiller: the release, three system properties, the
	 * kernel string and the root state.
	 */
	private TextView androidText = null;
	private TextView idText = null;
	private TextView kernelText = null;
	private TextView basebandText = null;
	private TextView internalText = null;
	private TextView isRootText = null;
	
	private RelativeLayout hardwareTitle = null;
	private RelativeLayout hardwareHide = null;
	private ImageView hardwareImage = null;
	private ImageView hardwareArrow = null;
	private LinearLayout hardwareContent = null;
	
	/**
	 * CPU, GPU and OpenGL texts.
	 */
	private TextView cpuText = null;
	private TextView cpuMaxText = null;
	private TextView cpuMinText = null;
	private TextView cpuCoreText = null;
	private TextView gpuText = null;
	private TextView adrenoText = null;
	private TextView openglText = null;
	/**
	 * Progress block in the hardware section. When its visibility is GONE, the polling loop in
	 * CameraPixelsTask.run ends.
	 */
	private LinearLayout progressbar = null;
	
	/**
	 * Storage, display, power and camera texts, one TextView per value.
	 */
	private TextView ramText = null;
	private TextView romText = null;
	private TextView sdcardText = null;
	
	private TextView displayText = null;
	private TextView dpiText = null;
	private TextView touchText = null;
	
	private TextView powerText = null;
	private TextView voltageText = null;
	private TextView temperatureText = null;
	private LinearLayout batteryLayout = null;
	private TextView batteryText = null;
	
	private LinearLayout cameraLayout = null;
	private TextView mainCameraText = null;
	private TextView frontCameraText = null;
	
	/**
	 * Wireless, Bluetooth and sensor texts, filled by callers through the getters.
	 */
	private TextView wlanText = null;
	private TextView wlanMacText = null;
	
	private TextView bluetoothText = null;
	private TextView bluetoothAddressText = null;
	
	private TextView orientationText = null;
	private TextView accelerometerText = null;
	private TextView lightText = null;
	private TextView compassText = null;
	private TextView proximityText = null;
	private TextView gyroscopeText = null;
	
	private TextView tmText = null;
	
	private RelativeLayout equipmentTitle = null;
	private ImageView equipmentImage = null;
	private ImageView equipmentArrow = null;
	private LinearLayout equipmentContent = null;
	
	/**
	 * Equipment values written by EquipmentInfoFiller from Build.MODEL, TelephonyManager and the
	 * serial property.
	 */
	private TextView modelText = null;
	private TextView imeiText = null;
	private TextView imeisvText = null;
	private TextView numberText = null;
	private TextView phoneNumberText = null;
	private TextView imsiText = null;
	private TextView operatorsText = null;
	private TextView networkText = null;
	
	public InformationViewHolder(Context context) {
		// Inflated with no parent, so the root's layout attributes take effect only once a caller
		// attaches it to a container. Each cast must match the widget type in the layout, or
		// construction throws ClassCastException. An id missing from the layout leaves its field
		// null.
		view =	LayoutInflater.from(context).inflate(R.layout.information, null);	
		touchView = (RelativeLayout) view.findViewById(R.id.information_touch);
		screenView = (RelativeLayout) view.findViewById(R.id.information_screen);
		
		softwareTitle = (RelativeLayout) view.findViewById(R.id.information_software_title);
		softwareImage = (ImageView) view.findViewById(R.id.information_software_image);
		softwareArrow = (ImageView) view.findViewById(R.id.information_software_arrow);
		softwareContent = (LinearLayout) view.findViewById(R.id.information_software_content);
		
		androidText = (TextView) view.findViewById(R.id.information_software_android);
		idText = (TextView) view.findViewById(R.id.information_software_id);
		kernelText = (TextView) view.findViewById(R.id.information_software_kernel);
		basebandText = (TextView) view.findViewById(R.id.information_software_baseband); 
		internalText = (TextView) view.findViewById(R.id.information_software_internal);
			
		isRootText = (TextView) view.findViewById(R.id.information_software_isroot);
		
		hardwareHide = (RelativeLayout) view.findViewById(R.id.information_hardware_hide);
		hardwareTitle = (RelativeLayout) view.findViewById(R.id.information_hardware_title);
		hardwareImage = (ImageView) view.findViewById(R.id.information_hardware_image);
		hardwareArrow = (ImageView) view.findViewById(R.id.information_hardware_arrow);
		hardwareContent = (LinearLayout) view.findViewById(R.id.information_hardware_content);
		
		cpuText = (TextView) view.findViewById(R.id.information_hardware_cpu_text);
		cpuMaxText = (TextView) view.findViewById(R.id.information_hardware_cpuMax_text);
		cpuMinText = (TextView) view.findViewById(R.id.information_hardware_cpuMin_text);
		cpuCoreText = (TextView) view.findViewById(R.id.information_hardware_cpuCore_text);
		gpuText = (TextView) view.findViewById(R.id.information_hardware_gpu_text);
		adrenoText = (TextView) view.findViewById(R.id.information_hardware_adreno_text);
		openglText = (TextView) view.findViewById(R.id.information_hardware_opengl_text);
		progressbar = (LinearLayout) view.findViewById(R.id.information_hardware_progressbar);
		
		ramText = (TextView) view.findViewById(R.id.information_hardware_ram_text);
		romText = (TextView) view.findViewById(R.id.information_hardware_rom_text);
		sdcardText = (TextView) view.findViewById(R.id.information_hardware_sdcard_text);
		
		displayText = (TextView) view.findViewById(R.id.information_hardware_display_text);
		dpiText = (TextView) view.findViewById(R.id.information_hardware_dpi_text);
		touchText = (TextView) view.findViewById(R.id.information_hardware_touch_text);
		
		powerText = (TextView) view.findViewById(R.id.information_hardware_power_text);
		voltageText = (TextView) view.findViewById(R.id.information_hardware_voltage_text);
		temperatureText = (TextView) view.findViewById(R.id.information_hardware_temperature_text);
		batteryText = (TextView) view.findViewById(R.id.information_hardware_battery_text);
		
		cameraLayout = (LinearLayout) view.findViewById(R.id.information_hardware_camera);
		mainCameraText = (TextView) view.findViewById(R.id.information_hardware_mainCamera_text);
		frontCameraText = (TextView) view.findViewById(R.id.information_hardware_frontCamera_text);
		
		wlanText = (TextView) view.findViewById(R.id.information_hardware_wlan_text);
		wlanMacText = (TextView) view.findViewById(R.id.information_hardware_wlanMac_text);
		
		bluetoothText = (TextView) view.findViewById(R.id.information_hardware_bluetooth_text);
		bluetoothAddressText = (TextView) view.findViewById(R.id.information_hardware_bluetoothAddress_text);
		
		orientationText = (TextView) view.findViewById(R.id.information_hardware_orientation_text);
		accelerometerText = (TextView) view.findViewById(R.id.information_hardware_accelerometer_text);
		lightText = (TextView) view.findViewById(R.id.information_hardware_light_text);
		compassText = (TextView) view.findViewById(R.id.information_hardware_compass_text);
		proximityText = (TextView) view.findViewById(R.id.information_hardware_proximity_text);
		gyroscopeText = (TextView) view.findViewById(R.id.information_hardware_gyroscope_text);
		
		tmText = (TextView) view.findViewById(R.id.information_hardware_tm_text);
		
		equipmentTitle = (RelativeLayout) view.findViewById(R.id.information_equipment_title);
		equipmentImage = (ImageView) view.findViewById(R.id.information_equipment_image);
		equipmentArrow = (ImageView) view.findViewById(R.id.information_equipment_arrow);
		equipmentContent = (LinearLayout) view.findViewById(R.id.information_equipment_content);
		
		modelText = (TextView) view.findViewById(R.id.information_equipment_model);
		imeiText = (TextView) view.findViewById(R.id.information_equipment_imei);
		imeisvText = (TextView) view.findViewById(R.id.information_equipment_imeisv);
		numberText = (TextView) view.findViewById(R.id.information_equipment_number);
		phoneNumberText = (TextView) view.findViewById(R.id.information_equipment_phoneNumber);
		imsiText = (TextView) view.findViewById(R.id.information_equipment_imsi);
		operatorsText = (TextView) view.findViewById(R.id.information_equipment_operators);
		networkText = (TextView) view.findViewById(R.id.information_equipment_network);
	}
	
	/**
	 * Plain accessors that hand out the widgets bound in the constructor. Callers change the text
	 * or visibility, not the reference.
	 */
	public TextView getRamText() {
		return ramText;
	}

	public TextView getRomText() {
		return romText;
	}

	public TextView getSdcardText() {
		return sdcardText;
	}

	public TextView getDisplayText() {
		return displayText;
	}

	public TextView getDpiText() {
		return dpiText;
	}

	public TextView getTouchText() {
		return touchText;
	}

	public TextView getPowerText() {
		return powerText;
	}

	public TextView getVoltageText() {
		return voltageText;
	}

	public TextView getTemperatureText() {
		return temperatureText;
	}

	public TextView getBatteryText() {
		return batteryText;
	}

	public TextView getMainCameraText() {
		return mainCameraText;
	}

	public TextView getFrontCameraText() {
		return frontCameraText;
	}

	public TextView getWlanText() {
		return wlanText;
	}

	public TextView getWlanMacText() {
		return wlanMacText;
	}

	public TextView getBluetoothText() {
		return bluetoothText;
	}

	public TextView getBluetoothAddressText() {
		return bluetoothAddressText;
	}

	public TextView getOrientationText() {
		return orientationText;
	}

	public TextView getAccelerometerText() {
		return accelerometerText;
	}

	public TextView getLightText() {
		return lightText;
	}

	public TextView getCompassText() {
		return compassText;
	}

	public TextView getProximityText() {
		return proximityText;
	}

	public TextView getGyroscopeText() {
		return gyroscopeText;
	}

	public TextView getTmText() {
		return tmText;
	}

	public RelativeLayout getEquipmentTitle() {
		return equipmentTitle;
	}

	public ImageView getEquipmentImage() {
		return equipmentImage;
	}

	public ImageView getEquipmentArrow() {
		return equipmentArrow;
	}

	/**
	 * Root view for a caller to place on screen. Every widget returned by the other getters lives
	 * inside it.
	 */
	public View getView() {
		return view;
	}

	public LinearLayout getEquipmentContent() {
		return equipmentContent;
	}

	/**
	 * Targets of EquipmentInfoFiller, which sets either a value or the unknown string on each.
	 */
	public TextView getModelText() {
		return modelText;
	}

	public TextView getImeiText() {
		return imeiText;
	}
	
	public TextView getImeisvText() {
		return imeisvText;
	}

	public TextView getNumberText() {
		return numberText;
	}
	
	public TextView getPhoneNumberText() {
		return phoneNumberText;
	}
	
	public TextView getImsiText() {
		return imsiText;
	}

	public TextView getOperatorsText() {
		return operatorsText;
	}

	public TextView getNetworkText() {
		return networkText;
	}

	public RelativeLayout getTouchView() {
		return touchView;
	}

	public RelativeLayout getScreenView() {
		return screenView;
	}
	
	public RelativeLayout getSoftwareTitle() {
		return softwareTitle;
	}

	public ImageView getSoftwareImage() {
		return softwareImage;
	}

	public ImageView getSoftwareArrow() {
		return softwareArrow;
	}

	public LinearLayout getSoftwareContent() {
		return softwareContent;
	}

	/**
	 * Targets of SoftwareInfoFiller.fillSoftwareInfo. The root text shows the hardware exist or
	 * not strings.
	 */
	public TextView getAndroidText() {
		return androidText;
	}

	public TextView getIdText() {
		return idText;
	}

	public TextView getKernelText() {
		return kernelText;
	}

	public TextView getBasebandText() {
		return basebandText;
	}

	public TextView getInternalText() {
		return internalText;
	}
	
	public TextView getIsRootText() {
		return isRootText;
	}

	public RelativeLayout getHardwareTitle() {
		return hardwareTitle;
	}
	
	public RelativeLayout getHardwareHide() {
		return hardwareHide;
	}

	public ImageView getHardwareImage() {
		return hardwareImage;
	}

	public ImageView getHardwareArrow() {
		return hardwareArrow;
	}

	public LinearLayout getHardwareContent() {
		return hardwareContent;
	}

	public TextView getCpuText() {
		return cpuText;
	}

	public TextView getCpuMaxText() {
		return cpuMaxText;
	}

	public TextView getCpuMinText() {
		return cpuMinText;
	}

	public TextView getCpuCoreText() {
		return cpuCoreText;
	}

	public TextView getGpuText() {
		return gpuText;
	}

	public TextView getAdrenoText() {
		return adrenoText;
	}

	public TextView getOpenglText() {
		return openglText;
	}

	/**
	 * Read from the CameraPixelsTask worker thread, which only checks its visibility.
	 */
	public LinearLayout getProgressbar() {
		return progressbar;
	}
}
