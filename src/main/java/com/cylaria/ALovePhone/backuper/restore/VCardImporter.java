/*
 * Restores contacts from a vCard text file read as UTF-8. importFile reads the file twice: the
 * first pass counts BEGIN:VCARD/END:VCARD pairs and reports the total, and the second buffers the
 * lines of each card, turns them into an MmsMessage with parseVCard and asks ContactDao for a
 * matching contact. A match goes to the listener's onContactMerged and is left alone, while a new
 * contact is inserted at once; saveContact and updateContact let the caller act on merged ones
 * later. The listener must be set before importing, and the volatile stop flag is checked after
 * every line.
 */
package com.cylaria.ALovePhone.backuper.restore;

import android.app.Activity;
import android.os.Looper;

import com.cylaria.ALovePhone.backuper.UriConstants;
import com.cylaria.ALovePhone.backuper.bean.MmsMessage;
import com.cylaria.ALovePhone.backuper.contacts.ContactDao;
import com.cylaria.ALovePhone.backuper.xml.Base64Util;
import com.cylaria.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class VCardImporter implements UriConstants, Runnable {

	/**
	 * 联系人导入器
	 */
	private ContactDao contactStore = null;

	/**
	 * 进度监听器
	 */
	private VCardListener listener = null;

	/**
	 * vcf文件
	 */
	private File file = null;

	/**
	 * 停止标志
	 */
	private volatile boolean stopped = false;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            Context对象
	 * @param file
	 *            vcf文件
	 */
	public VCardImporter(Activity activity, File file) {
		this.file = file;
		contactStore = new ContactDao(activity);
	}

	/**
	 * 是否已存在
	 * 
	 * @param contact
	 * @return
	 */
	private boolean isExisting(MmsMessage contact) {
		// Treats any non-null result of findExistingContact as a match; no fields are compared
		// here.
		return contact != null;
	}

	/**
	 * 构建名片
	 * 
	 * @param data
	 * @return
	 */
	public MmsMessage parseVCard(ArrayList data) {
		// Each card line is matched on its text up to the first colon, plus the colon, against
		// fixed keys. Most keys create a new map with data1 for the value and data2 or data5 for a
		// fixed type code, then append it to one of eight lists. All eight lists are set on the
		// contact even when empty, and lines with unknown keys are ignored.
		MmsMessage contact = new MmsMessage();

		ArrayList<HashMap<String, String>> listPhone = new ArrayList<HashMap<String, String>>();// 创建电话集合
		ArrayList<HashMap<String, String>> listEmail = new ArrayList<HashMap<String, String>>();// 创建电子邮件集合
		ArrayList<HashMap<String, String>> listIM = new ArrayList<HashMap<String, String>>();// 创建IM集合
		ArrayList<HashMap<String, String>> listOrg = new ArrayList<HashMap<String, String>>();// 创建组织集合
		ArrayList<HashMap<String, String>> listAddr = new ArrayList<HashMap<String, String>>(); // 创建地址集合
		ArrayList<HashMap<String, String>> listWeb = new ArrayList<HashMap<String, String>>();// 创建URL集合
		ArrayList<HashMap<String, String>> listEvent = new ArrayList<HashMap<String, String>>();// 创建事件集合
		ArrayList<HashMap<String, String>> listMemo = new ArrayList<HashMap<String, String>>();// 创建备忘录集合

		boolean enEncode = false;
		StringBuffer photoBuffer = null; // 照片BUFFER
		// hash always holds the map made by the latest map-creating line, so ORG;TYPE and
		// EVENT;TYPE add data2 to that map whatever list it sits in. After EVENT;BADY it marks the
		// event; after a TEL line it replaces that phone's type code.
		HashMap<String, String> hash = null;
		HashMap<String, String> titleHash = null; // map started by the latest TITLE line

		for (Iterator iterator = data.iterator(); iterator.hasNext();) {
			String line = (String) iterator.next();
			if (line.contains(":")) {
				String tmps[] = line.trim().split(":");
				String key = tmps[0] + ":";
				String value = "";
				if (tmps.length > 1) {
					value = tmps[1];
				}
				if (key.equals("N:")) {
					contact.setDisplayName(value);// 设置名字
				} else if (key.equals("FN:")) {
					contact.setNickname(value);// 设置全名
				} else if (key.equals("FAMILY_NAME:")) {
					contact.setFamilyName(value);
				} else if (key.equals("GIVING_NAME:")) {
					contact.setGivenName(value);
				} else if (key.equals("MIDDLE_NAME:")) {
					contact.setMiddleName(value);
				} else if (key.equals("SUFFIX:")) {
					contact.setNameSuffix(value);
				} else if (key.equals("PREFIX:")) {
					contact.setNamePrefix(value);
				} else if (key.equals("NOTE;ENCODING=QUOTED-PRINTABLE:")) {
					hash = new HashMap<String, String>();
					hash.put("data1", value);
					listMemo.add(hash);
				} else if (key.equals("IM;CUSTOM:")) {
					hash = new HashMap<String, String>();
					hash.put("data5", "-1");
					hash.put("data1", value);
					listIM.add(hash);
				} else if (key.equals("X-IM;MSN:")) {
					hash = new HashMap<String, String>();
					hash.put("data5", "1");
					hash.put("data1", value);
					listIM.add(hash);
				} else if (key.equals("X-IM;YAHOO:")) {
					hash = new HashMap<String, String>();
					hash.put("data5", "2");
					hash.put("data1", value);
					listIM.add(hash);
				} else if (key.equals("X-IM;SKYPE:")) {
					hash = new HashMap<String, String>();
					hash.put("data5", "3");
					hash.put("data1", value);
					listIM.add(hash);
				} else if (key.equals("X-IM;QQ:")) {
					hash = new HashMap<String, String>();
					hash.put("data5", "4");
					hash.put("data1", value);
					listIM.add(hash);
				} else if (key.equals("X-IM;GOOGLETALK:")) {
					hash = new HashMap<String, String>();
					hash.put("data5", "5");
					hash.put("data1", value);
					listIM.add(hash);
				} else if (key.equals("X-IM;ICQ:")) {
					hash = new HashMap<String, String>();
					hash.put("data5", "6");
					hash.put("data1", value);
					listIM.add(hash);
				} else if (key.equals("X-IM;JABBER:")) {
					hash = new HashMap<String, String>();
					hash.put("data5", "7");
					hash.put("data1", value);
					listIM.add(hash);
				} else if (key.equals("X-IM;NETMEETING:")) {
					hash = new HashMap<String, String>();
					hash.put("data5", "8");
					hash.put("data1", value);
					listIM.add(hash);
				} else if (key.equals("X-IM;AIM:")) {
					hash = new HashMap<String, String>();
					hash.put("data5", "0");
					hash.put("data1", value);
					listIM.add(hash);
				} else if (key.equals("EMAIL;HOME:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "1");
					hash.put("data1", value);
					listEmail.add(hash);
				} else if (key.equals("EMAIL;WORK:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "2");
					hash.put("data1", value);
					listEmail.add(hash);
				} else if (key.equals("EMAIL;INTERNET:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "4");
					hash.put("data1", value);
					listEmail.add(hash);
				} else if (key.equals("EMAIL;OTHER:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "3");
					hash.put("data1", value);
					listEmail.add(hash);
				} else if (key.equals("ORG:")) {
					// ORG reuses the map from a preceding TITLE line, so the title is added to
					// listOrg with it. Otherwise ORG starts a map of its own.
					if (hash == null || hash != titleHash) {
						hash = new HashMap<String, String>();
					}
					// Worked case: TITLE:Engineer then ORG:Acme yields one map with data4=Engineer
					// and data1=Acme. Clearing titleHash makes a second ORG start its own map, and
					// a TITLE followed by any other map-creating line is never added to listOrg.
					titleHash = null;
					hash.put("data1", value);
					listOrg.add(hash);

				} else if (key.equals("ORG;TYPE:")) {
					if (hash != null) {
						hash.put("data2", value);
					}
				} else if (key.equals("TITLE:")) {
					hash = new HashMap<String, String>();
					hash.put("data4", value);
					titleHash = hash;
				} else if (key.equals("URL:")) {
					hash = new HashMap<String, String>();
					int i = line.trim().indexOf(":") + 1;
					String url = line.trim().substring(i);
					hash.put("data1", url);
					listWeb.add(hash);
				} else if (key.equals("EVENT;TYPE:")) {
					if (hash != null) {
						hash.put("data2", value);
					}
				} else if (key.equals("EVENT;BADY:")) {
					hash = new HashMap<String, String>();
					hash.put("data1", value);
					listEvent.add(hash);
				} else if (key.equals("TEL;CELL;VOICE:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "2");
					hash.put("data1", value);
					listPhone.add(hash);
				} else if (key.equals("TEL;HOME;VOICE:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "1");
					hash.put("data1", value);
					listPhone.add(hash);
				} else if (key.equals("TEL;WORK;VOICE:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "3");
					hash.put("data1", value);
					listPhone.add(hash);
				} else if (key.equals("TEL;WORK;FAX:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "4");
					hash.put("data1", value);
					listPhone.add(hash);
				} else if (key.equals("TEL;HOME;FAX:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "5");
					hash.put("data1", value);
					listPhone.add(hash);
				} else if (key.equals("TEL;PAGER;VOICE:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "6");
					hash.put("data1", value);
					listPhone.add(hash);
				} else if (key.equals("TEL;CAR;VOICE:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "9");
					hash.put("data1", value);
					listPhone.add(hash);
				} else if (key.equals("TEL;MAIN;VOICE:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "10");
					hash.put("data1", value);
					listPhone.add(hash);
				} else if (key.equals("TEL;ASSISTANT;VOICE:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "19");
					hash.put("data1", value);
					listPhone.add(hash);
				} else if (key.equals("TEL;MODEM;VOICE:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "14");
					hash.put("data1", value);
					listPhone.add(hash);
				} else if (key.equals("TEL;OTHER:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "7");
					hash.put("data1", value);
					listPhone.add(hash);
				} else if (key.equals("ADR;HOME:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "1");
					// Up to five ;-separated parts go to data4, data7, data8, data9 and data10 in
					// order. For example, A;B;C sets data4=A, data7=B and data8=C, and parts past
					// the fifth are ignored. String.split drops trailing empty parts, so A;; sets
					// only data4.
					String[] add = value.split(";");
					for (int j = 0; j < add.length; j++) {
						if (j == 0) {
							hash.put("data4", add[j]);
						} else if (j == 1) {
							hash.put("data7", add[j]);
						} else if (j == 2) {
							hash.put("data8", add[j]);
						} else if (j == 3) {
							hash.put("data9", add[j]);
						} else if (j == 4) {
							hash.put("data10", add[j]);
						}
					}
					listAddr.add(hash);
				} else if (key.equals("ADR;WORK:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "2");
					String[] add = value.split(";");
					for (int j = 0; j < add.length; j++) {
						if (j == 0) {
							hash.put("data4", add[j]);
						} else if (j == 1) {
							hash.put("data7", add[j]);
						} else if (j == 2) {
							hash.put("data8", add[j]);
						} else if (j == 3) {
							hash.put("data9", add[j]);
						} else if (j == 4) {
							hash.put("data10", add[j]);
						}
					}
					listAddr.add(hash);
				} else if (key.equalsIgnoreCase("ADR;OTHER:")) {
					hash = new HashMap<String, String>();
					hash.put("data2", "3");
					String[] add = value.split(";");
					for (int j = 0; j < add.length; j++) {
						if (j == 0) {
							hash.put("data4", add[j]);
						} else if (j == 1) {
							hash.put("data7", add[j]);
						} else if (j == 2) {
							hash.put("data8", add[j]);
						} else if (j == 3) {
							hash.put("data9", add[j]);
						} else if (j == 4) {
							hash.put("data10", add[j]);
						}
					}
					listAddr.add(hash);
				} else if (key.equalsIgnoreCase("ENCODING=b;TYPE=JPEG:")) {
					// The photo's first chunk is the value after the key. enEncode is never
					// cleared, so every later non-blank line without a colon in this card is
					// appended to the buffer.
					photoBuffer = new StringBuffer(value);
					enEncode = true;
				}
			} else {
				if (enEncode && photoBuffer != null) {
					if (!line.trim().equalsIgnoreCase("") && line != null){
						photoBuffer.append(line);
					}
				}
			}
		}

		if (photoBuffer != null) {
			// After decodeInPlace, each char left in the buffer is narrowed to its low eight bits,
			// one byte per char, so the array length equals the buffer length after that call.
			Base64Util.decodeInPlace(photoBuffer);
			byte[] photo = new byte[photoBuffer.length()];
			for (int i = 0; i < photo.length; i++) {
				photo[i] = (byte) photoBuffer.charAt(i);
			}
			contact.setPhoto(photo);
		}

		contact.setEmails(listEmail);
		contact.setOrganizations(listOrg);
		contact.setImAccounts(listIM);
		contact.setWebsites(listWeb);
		contact.setEvents(listEvent);
		contact.setAddresses(listAddr);
		contact.setNotes(listMemo);
		contact.setPhones(listPhone);
		return contact;
	}

	/**
	 * 导入联系人
	 * 
	 */
	public void importFile() {
		// A null or missing file returns without any listener call, not even onFinish.
		if (file == null || !file.exists()) {
			return;
		}

		FileInputStream fin = null;
		BufferedReader reader = null;
		try {
			fin = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(
					fin, "UTF-8"));

			// ----------------------------------------
			//
			// 先读一遍，统计联系人条数
			//
			String line = null;
			int count = 0;
			boolean enabled = false;
			while ((line = reader.readLine()) != null) {
				// Lines are trimmed and matched by prefix in both passes, so indented markers
				// still count.
				if (line.trim().startsWith("BEGIN:VCARD", 0)) {
					enabled = true;
				} else if (line.trim().startsWith("END:VCARD", 0)) {
					if (enabled) {
						count++;
						enabled = false;
					}
				}
			}
			// Reported before any onContact call; an END:VCARD with no BEGIN:VCARD before it is
			// not counted.
			listener.onCount(count, file);
			// ----------------------------------------

			// 重新打开文件流
			reader.close();
			fin = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(fin, "UTF-8"));

			MmsMessage contact = null; // 当前读取的联系人
			ArrayList vcard = null; // 缓存联系人行级信息

			// 按行读取内容
			int index = 1;
			while ((line = reader.readLine()) != null) {
				if (line.trim().startsWith("BEGIN:VCARD", 0)) { // 开始解析一个新的联系人
					// vcard is not cleared at END:VCARD, so lines between cards are appended to
					// the finished list and dropped when the next BEGIN:VCARD replaces it. Lines
					// before the first card are dropped because vcard is still null.
					vcard = new ArrayList();
					contact = null;
				} else if (line.trim().startsWith("END:VCARD", 0) && vcard != null) { // 解析完一个联系人
					// onContact fires with the 1-based index before the store is checked, so the
					// listener sees each card whether it is inserted or merged.
					contact = parseVCard(vcard);
					listener.onContact(contact, index);
					index++;
				} else if (vcard != null) { // 联系人详细数据
					vcard.add(line);
				}

				// ------------------------------------------------------------
				//
				// 检查联系人是否已经存在，不存在则保存，若已存在，则增加回调信息，等待在UI层处理
				//
				if (contact != null) {
					// contact is non-null only on the END:VCARD line, since BEGIN:VCARD and the
					// reset below clear it.
					MmsMessage existingContact = contactStore
							.findExistingContact(contact);

					// 更新或插入联系人信息
					if (isExisting(existingContact)) { // 若已存在
						listener.onContactMerged(contact, existingContact);
					} else { // 不存在则保存
						contactStore.insertContact(contact);
					}
					// 每个联系人只处理一次
					contact = null;
				}
				// ------------------------------------------------------------

				if (stopped) {
					break;
				}
			}
			// Called after a normal end and after a stop; the catch calls it after a failure, and
			// finally closes both streams quietly on every path.
			listener.onFinish();

		} catch (Exception e) {
			e.printStackTrace();
			listener.onFinish();
		} finally {
			FileUtils.closeQuietly(fin);
			FileUtils.closeQuietly(reader);
		}
	}

	/**
	 * 对单个联系人执行插入操作
	 * 
	 * @param contact
	 */
	public void saveContact(MmsMessage contact) {
		// Inserts directly through ContactDao without the findExistingContact check that
		// importFile does.
		contactStore.insertContact(contact);
	}

	/**
	 * 更新单个联系人
	 * 
	 * @param newContact
	 * @param existingContact
	 */
	public void updateContact(MmsMessage newContact,
			MmsMessage existingContact) {
		// Takes the pair in the same order onContactMerged supplies it: parsed contact first,
		// stored match second.
		contactStore.updateContact(newContact, existingContact);
	}

	/**
	 * 设置事件监听器
	 * 
	 * @param listener
	 */
	public void setListener(VCardListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置停止导入标记
	 * 
	 * @param stopped
	 */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	/**
	 * 异步执行
	 */
	@Override
	public void run() {
		// Looper.prepare throws if the thread already has a looper, so run belongs on a fresh
		// thread. Looper.loop then blocks after the import until that looper is quit, keeping the
		// thread alive.
		Looper.prepare();
		importFile();
		Looper.loop();
	}
}
