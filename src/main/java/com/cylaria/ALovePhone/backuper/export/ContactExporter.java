/*
 * Writes every phone contact to a new .vcf file in the contact directory and reports progress to a
 * ContactListener. exportContacts walks the contact cursor and turns each record into text with
 * buildVcard and the per-field build methods. It appends the photo when one is present and closes
 * each card itself. setCancelled may be called from another thread and is checked after each card.
 * Any exception during the export ends it, reports false and makes ContactHandler show the shared
 * NoSpaceDialog. The listener must be set before exportContacts runs.
 */
package com.cylaria.ALovePhone.backuper.export;

import android.database.Cursor;

import com.cylaria.ALovePhone.backuper.Backuper;
import com.cylaria.ALovePhone.backuper.NoSpaceDialog;
import com.cylaria.ALovePhone.backuper.UriConstants;
import com.cylaria.ALovePhone.backuper.bean.MmsMessage;
import com.cylaria.ALovePhone.backuper.contacts.ContactDao;
import com.cylaria.ALovePhone.backuper.contacts.SimContactsProvider;
import com.cylaria.ALovePhone.backuper.xml.Base64Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

/**
 * 将所有联系人导出到VCF文件中（状态监听，异常处理）
 * 
 * 
 */

public class ContactExporter implements UriConstants, Runnable {

	private Backuper context = null;

	private ContactDao contactSource = null; // 从数据库中调取拷贝

	private SimContactsProvider simSource = null;

	private ContactListener listener = null; // 根据拷贝进度更新状态

	/**
	 * volatile, so the export thread sees a cancel set from another thread.
	 */
	private volatile boolean cancelled = false;

	/**
	 * One dialog is built here, and ContactHandler shows this same instance for every write
	 * failure.
	 */
	NoSpaceDialog notifier = null;

	private ContactHandler handler = null;

	public String directory = null;

	public ContactExporter(Backuper backuper) {
		this.context = backuper;
		this.simSource = new SimContactsProvider(context);
		this.contactSource = new ContactDao(context);
		this.notifier = new NoSpaceDialog(context);
		// ContactHandler uses the Looper of the thread running this constructor, so failure
		// dialogs appear there rather than on the export thread.
		this.handler = new ContactHandler(this);
		this.directory = context.getContactPath();
	}

	/**
	 * Builds the opening of one card in this order: BEGIN:VCARD, the name lines, then notes, IM,
	 * events, organizations, URLs, emails, phones and addresses. END:VCARD is not added here;
	 * exportContacts writes it after the optional photo. A null contact yields only the BEGIN
	 * line.
	 */
	private String buildVcard(MmsMessage contact) {
		StringBuffer vcard = new StringBuffer();
		vcard.append("BEGIN:VCARD\r\n");
		if (contact != null) {
			vcard.append("N:" + contact.getDisplayName() + "\r\n");
			String nickname = contact.getNickname();
			if (nickname != null && !nickname.trim().equals("")) {
				vcard.append("FN:" + nickname + "\r\n");
			}
			// These lines are written even when a part is missing; Java concatenates a null value
			// as the text null.
			vcard.append("GIVING_NAME:" + contact.getGivenName() + "\r\n");
			vcard.append("FAMILY_NAME:" + contact.getFamilyName() + "\r\n");
			vcard.append("MIDDLE_NAME:" + contact.getMiddleName() + "\r\n");
			vcard.append("SUFFIX:" + contact.getNameSuffix() + "\r\n");
			vcard.append("PREFIX:" + contact.getNamePrefix() + "\r\n");
			String note = buildNotes(contact);
			if (note != null) {
				vcard.append(note);
			}
			String im = buildImAccounts(contact);
			if (im != null) {
				vcard.append(im);
			}
			String event = buildEvents(contact);
			if (event != null) {
				vcard.append(event);
			}
			String org = buildOrganizations(contact);
			vcard.append(org);
			String url = buildUrls(contact);
			vcard.append(url);
			String email = buildEmails(contact);
			vcard.append(email);
			String phone = buildPhoneNumbers(contact);
			vcard.append(phone);
			String address = buildAddresses(contact);
			vcard.append(address);
		}

		return vcard.toString();

	}

	/**
	 * Each address map becomes one ADR line with a fixed field order of postcode, region, street,
	 * room and city, each followed by a semicolon. For example, data2 2, data4 P and data10 C give
	 * ADR;WORK:P;;;;C; because the missing parts stay empty. Without data2 the line has no ADR
	 * prefix. A null list gives an empty string.
	 */
	private String buildAddresses(MmsMessage contact) {
		StringBuffer buffer = new StringBuffer();
		ArrayList<HashMap<String, String>> postals = contact.getAddresses();
		if (postals != null) {
			for (HashMap<String, String> addr : postals) {
				String addressType = "";
				String postcode = "";
				String region = "";
				String city = "";
				String street = "";
				String room = "";
				Set<String> keySet = addr.keySet();
				for (String key : keySet) {
					if (key.equals("data2")) {
						// data2 must hold an integer; a NumberFormatException ends the whole
						// export through the catch in exportContacts.
						switch (Integer.parseInt(addr.get(key))) {
						case 1:
							addressType = "ADR;HOME:";
							break;
						case 2:
							addressType = "ADR;WORK:";
							break;
						case 3:
							addressType = "ADR;OTHER:";
							break;
						default:
							addressType = "ADR;OTHER:";
						}

					} else if (key.equals("data4")) {
						postcode = addr.get(key);
					} else if (key.equals("data7")) {
						region = addr.get(key);
					} else if (key.equals("data8")) {
						street = addr.get(key);
					} else if (key.equals("data9")) {
						room = addr.get(key);
					} else if (key.equals("data10")) {
						city = addr.get(key);
					}
				}
				buffer.append(addressType + postcode + ";" + region + ";" + street + ";" + room + ";" + city + ";" + "\r\n");
			}
			return buffer.toString();
		} else {
			return buffer.toString();
		}

	}

	/**
	 * Each phone map becomes one TEL line, with data2 choosing the type label and data1 giving the
	 * number, so data2 2 with data1 N gives TEL;CELL;VOICE:N. Key iteration order does not matter,
	 * because both values are kept in locals until the line is built.
	 */
	private String buildPhoneNumbers(MmsMessage contact) {
		StringBuffer buffer = new StringBuffer();
		ArrayList<HashMap<String, String>> phones = contact.getPhones();
		if (phones != null) {
			for (int i = 0; i < phones.size(); i++) {
				// Kept when data2 is absent or holds an unlisted code such as 8.
				String type = "TEL;OTHER:";
				String phone = "";
				HashMap<String, String> phoneNum = phones.get(i);
				Set<String> keySet = phoneNum.keySet();
				for (String key : keySet) {
					if (key.equals("data2")) {
						switch (Integer.parseInt(phoneNum.get(key))) {
						case 1:
							type = "TEL;HOME;VOICE:";
							break;
						case 2:
							type = "TEL;CELL;VOICE:";
							break;
						case 3:
							type = "TEL;WORK;VOICE:";
							break;
						case 4:
							type = "TEL;WORK;FAX:";
							break;
						case 5:
							type = "TEL;HOME;FAX:";
							break;
						case 6:
							type = "TEL;PAGER;VOICE:";
							break;
						case 7:
							type = "TEL;OTHER:";
							break;
						case 9:
							type = "TEL;CAR;VOICE:";
							break;
						case 10:
							type = "TEL;MAIN;VOICE:";
							break;
						case 14:
							type = "TEL;MODEM;VOICE:";
							break;
						case 19:
							type = "TEL;ASSISTANT;VOICE:";
							break;
						default:
							type = "TEL;OTHER:";
						}

					} else if (key.equals("data1")) {
						phone = phoneNum.get(key);
					}
				}
				buffer.append(type + phone + "\r\n");
			}
			return buffer.toString();
		} else {
			return buffer.toString();
		}

	}

	/**
	 * Expects a non-null list. It writes one NOTE line per entry with its data1 text, and an empty
	 * list gives an empty string.
	 */
	private String buildNotes(MmsMessage contact) {
		StringBuffer buffer = new StringBuffer();
		ArrayList<HashMap<String, String>> notes = contact.getNotes();
		if (notes.size() == 0) {
			return buffer.toString();
		} else {
			for (int i = 0; i < notes.size(); i++) {
				buffer.append("NOTE;ENCODING=QUOTED-PRINTABLE:" + notes.get(i).get("data1") + "\r\n");
			}
			return buffer.toString();
		}
	}

	/**
	 * data2 is parsed for every entry, so each email map needs a numeric data2. Codes 1 to 4 pick
	 * HOME, WORK, OTHER and INTERNET, and any other code falls back to OTHER.
	 */
	private String buildEmails(MmsMessage contact) {
		StringBuffer email = new StringBuffer();
		ArrayList<HashMap<String, String>> emails = contact.getEmails();

		if (emails.size() == 0) {
			return email.toString();
		} else {
			for (int i = 0; i < emails.size(); i++) {
				HashMap<String, String> temp = emails.get(i);
				String ep = temp.get("data1");
				String et = temp.get("data2");
				switch (Integer.parseInt(et)) {
				case 1:
					email.append("EMAIL;HOME:" + ep + "\r\n");
					break;
				case 2:
					email.append("EMAIL;WORK:" + ep + "\r\n");
					break;
				case 3:
					email.append("EMAIL;OTHER:" + ep + "\r\n");
					break;
				case 4:
					email.append("EMAIL;INTERNET:" + ep + "\r\n");
					break;
				default:
					email.append("EMAIL;OTHER:" + ep + "\r\n");
					break;
				}
			}
			return email.toString();
		}
	}

	/**
	 * Entries with no data1 are skipped instead of producing a URL line.
	 */
	private String buildUrls(MmsMessage contact) {
		StringBuffer url = new StringBuffer();
		ArrayList<HashMap<String, String>> urls = contact.getWebsites();
		if (urls.size() == 0) {
			return url.toString();
		} else {
			for (int i = 0; i < urls.size(); i++) {
				String u = urls.get(i).get("data1");
				if (u != null) {
					url.append("URL:" + u + "\r\n");
				}
			}
			return url.toString();
		}

	}

	/**
	 * Unlike the other builders, lines here follow the map's key iteration order, so one
	 * organization's ORG, TITLE and ORG;TYPE lines may appear in any order. data2 goes through
	 * parseInt, so a value such as 01 is written as 1.
	 */
	private String buildOrganizations(MmsMessage contact) {
		StringBuffer org = new StringBuffer();
		ArrayList<HashMap<String, String>> orgs = contact.getOrganizations();
		for (int i = 0; i < orgs.size(); i++) {
			HashMap<String, String> tempOrg = orgs.get(i);
			Set<String> orgKeySet = tempOrg.keySet();
			for (String temp : orgKeySet) {
				if (temp.equals("data2")) {
					org.append("ORG;TYPE:" + Integer.parseInt(tempOrg.get(temp)) + "\r\n");
				} else if (temp.equals("data4")) {
					org.append("TITLE:" + tempOrg.get(temp) + "\r\n");
				} else if (temp.equals("data1")) {
					org.append("ORG:" + tempOrg.get(temp) + "\r\n");
				}
			}
		}
		return org.toString();
	}

	/**
	 * As in buildOrganizations, the EVENT;TYPE and EVENT;BADY lines of one event follow key
	 * iteration order.
	 */
	private String buildEvents(MmsMessage contact) {
		StringBuffer event = new StringBuffer();
		ArrayList<HashMap<String, String>> events = contact.getEvents();
		if (events.size() != 0) {
			for (int i = 0; i < events.size(); i++) {
				HashMap<String, String> tempEvent = events.get(i);
				Set<String> eventKeySet = tempEvent.keySet();
				for (String temp : eventKeySet) {
					if (temp.equals("data2")) {
						event.append("EVENT;TYPE:" + tempEvent.get(temp) + "\r\n");
					} else if (temp.equals("data1")) {
						event.append("EVENT;BADY:" + tempEvent.get(temp) + "\r\n");
					}
				}
			}
		}
		return event.toString();
	}

	/**
	 * data5 selects the protocol label, from -1 through 0 to 8, and unknown codes map to
	 * IM;CUSTOM:. data1 gives the account name, and one line is written per account.
	 */
	private String buildImAccounts(MmsMessage contact) {
		StringBuffer im = new StringBuffer();
		if (contact.getImAccounts().size() != 0) {
			for (int i = 0; i < contact.getImAccounts().size(); i++) {
				HashMap<String, String> imAccount = (HashMap<String, String>) contact.getImAccounts().get(i);
				String type = "";
				String name = "";
				Set<String> keySet = imAccount.keySet();
				for (String key : keySet) {
					if (key.equals("data5")) {
						switch (Integer.parseInt(imAccount.get(key))) {
						case -1:
							type = "IM;CUSTOM:";
							break;
						case 0:
							type = "X-IM;AIM:";
							break;
						case 1:
							type = "X-IM;MSN:";
							break;
						case 2:
							type = "X-IM;YAHOO:";
							break;
						case 3:
							type = "X-IM;SKYPE:";
							break;
						case 4:
							type = "X-IM;QQ:";
							break;
						case 5:
							type = "X-IM;GOOGLETALK:";
							break;
						case 6:
							type = "X-IM;ICQ:";
							break;
						case 7:
							type = "X-IM;JABBER:";
							break;
						case 8:
							type = "X-IM;NETMEETING:";
							break;
						default:
							type = "IM;CUSTOM:";
						}
					} else if (key.equals("data1")) {
						name = imAccount.get(key);
					}
				}
				im.append(type + name + "\r\n");
			}
		}
		return im.toString();
	}

	/**
	 * The cursor is closed after the try and catch, so it is released on both the success path and
	 * the failure path.
	 */
	public void exportContacts() {
		Cursor contactCursor = contactSource.queryAllContacts(); // 联系人信息拷贝
		int totalContacts = 0;
		FileOutputStream fout = null;

		try {
			if (contactCursor != null) {
				totalContacts += contactCursor.getCount(); // 获取所有联系人数量
			}

			File outputFile = null;
			outputFile = createOutputFile();

			// createOutputFile only returns a name that is not yet in use, so the file is created
			// here. A null result throws NullPointerException, which the catch below treats as a
			// failure.
			if (!outputFile.exists()) { // 创建一个文件
				outputFile.createNewFile();
			}

			listener.onExportStarted(totalContacts, outputFile); // 开始导出

			fout = new FileOutputStream(outputFile, true);
			if (contactCursor != null) {
				// Starts at 1 and is post-incremented, so the first contact is reported as 1, and
				// the listener hears of each contact before its card is written.
				int exportedContacts = 1;
				while (contactCursor.moveToNext()) {
					MmsMessage contact = contactSource.readContact(contactCursor); // 联系人有效数据
					listener.onRecordExported(contact, exportedContacts++); // 导出联系人

					// 联系人数据写入文件
					String vcard = buildVcard(contact);
					fout.write(vcard.getBytes());

					// The photo bytes are written through Base64Util straight to the stream. A
					// failure inside that call is only printed, and the card is still closed
					// below.
					if (contact.getPhoto() != null) { // 写入照片数据
						fout.write("ENCODING=b;TYPE=JPEG:".getBytes());

						byte[] photo = contact.getPhoto();
						try {
							Base64Util.encodeToStream(fout, photo, 76, "\r\n");
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					fout.write("\r\n\r\nEND:VCARD\r\n".getBytes());

					fout.flush();
					// Cancel is checked only after a full card is flushed, so the file ends on a
					// complete card and onExportFinished(true) still follows.
					if (cancelled)
						break;
				}

			}
			if (fout != null) {
				fout.close();
			}
			listener.onExportFinished(true);

		} catch (Exception e) {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException ignored) {
				}
			}
			listener.onExportFinished(false);
			handler.sendEmptyMessage(handler.MSG_WRITE_FAILED);
		}

		if (contactCursor != null) { // 关闭连接数据库
			contactCursor.close();
		}
	}

	public void setListener(ContactListener listener) { // 同步导出进度
		this.listener = listener;
	}

	public void setCancelled(boolean cancelled) { // 监听导出是否取消
		this.cancelled = cancelled;
	}

	public File createOutputFile() {
		File outputFile = null;
		// 最好是判断文件夹是否存在
		File fileDir = new File(this.directory);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// The name is contacts_ plus year, month and unpadded day with .vcf. Calendar months start
		// at 0, hence the plus one, and (1), (2) and so on are added while the name is taken.
		String fileName = "contacts_" + Calendar.getInstance().get(Calendar.YEAR) + "-"
				+ (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-"
				+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		try {
			outputFile = new File(this.directory, fileName + ".vcf");
			int i = 0;
			while (outputFile.exists()) {
				++i;
				outputFile = new File(this.directory, fileName + "(" + i + ")" + ".vcf");
			}

		} catch (Exception e) {
			e.printStackTrace();
			outputFile = null;
		}
		return outputFile;
	}

	public void run() {
		exportContacts();
	}
}
