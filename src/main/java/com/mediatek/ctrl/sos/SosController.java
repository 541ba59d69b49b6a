/*
 * Keeps a local model of SOS contacts, modes and repeat times per key, and exchanges binary
 * command frames with a remote service to keep that model in step. The send methods build frames
 * as command byte, label, 16-bit little-endian length and payload, then pass them with a text
 * header to the overridden a(String, ...). Received bytes go through b, which strips the text
 * header, checks the length and dispatches to the parse methods. Those methods fill contacts,
 * modes and repeatTimes. An indication queues one read per non-zero contact index, and
 * pendingCount tracks those replies for isIdle.
 */
package com.mediatek.ctrl.sos;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Sends one-key SOS commands to the remote device and parses the data it sends back.
 */
public class SosController extends com.mediatek.wearable.d {

	private static final String TAG = "AppManager/SOSController";
	private static final String SERVICE_PREFIX = "onekeysos";
	private static final String SERVICE_NAME = "mtk_onekeysos";

	/**
	 * Created on the first getInstance call; the constructor is private, so getInstance is the
	 * only way to obtain the controller.
	 */
	private static SosController instance;
	/**
	 * Static, so callbacks go to whichever listener was set last; when it is null, callbacks are
	 * skipped.
	 */
	private static SosCallback listener;

	/**
	 * Event command
	 */
	private static final int CMD_EVENT = 0x11;

	/**
	 * Indication carrying contact indexes, mode and repeat time
	 */
	private static final int CMD_INDICATION = 0x12;

	/**
	 * Read request
	 */
	private static final int CMD_READ_REQUEST = 0x03;

	/**
	 * Read response
	 */
	private static final int CMD_READ_RESPONSE = 0x13;

	/**
	 * Write request
	 */
	private static final int CMD_WRITE_REQUEST = 0x04;

	/**
	 * Write response
	 */
	private static final int CMD_WRITE_RESPONSE = 0x14;

	/**
	 * Field tag for the phone number; in read responses and write requests it is followed by a
	 * 16-bit little-endian length and then the bytes.
	 */
	private static final int TYPE_NUMBER = 1;

	private static final int TYPE_NAME = 2;

	/**
	 * Tags for mode and repeat time; each is followed by a single value byte in read responses and
	 * write requests.
	 */
	private static final int TYPE_MODE = 3;

	private static final int TYPE_REPEAT = 4;

	/**
	 * Source of frame labels for nextLabel, shared by every send method; it counts down from 0xFF.
	 */
	private static int label = 0xFF;

	/**
	 * These writeType values go into write request payloads; sendWriteContact accepts ADD and
	 * UPDATE, and sendDeleteContact accepts only DELETE.
	 */
	public static final int WRITE_ADD = 0;

	public static final int WRITE_UPDATE = 1;

	public static final int WRITE_DELETE = 2;

	private static final String NAME = "SOSController";

	/**
	 * Maps each key to a map from contact index to entry; a null entry marks a slot cleared by an
	 * indication or by setContact with null.
	 */
	private HashMap<Integer, HashMap<Integer, ContactEntry>> contacts = new HashMap<Integer, HashMap<Integer, ContactEntry>>();

	/**
	 * Number of keys and of contact slots per key, as announced by the last indication.
	 */
	protected int keyCount = 0;

	protected int indexCount = 0;

	/**
	 * Per-key values set by indications, read responses or the setters; getMode and getRepeatTime
	 * return 0 and 3 when a key is missing.
	 */
	protected HashMap<Integer, Integer> modes = new HashMap<Integer, Integer>();

	protected HashMap<Integer, Integer> repeatTimes = new HashMap<Integer, Integer>();

	/**
	 * Starts at 1, so isIdle stays false until the first indication arrives. Each read sent from
	 * parseIndication adds one, and each indication or parsed read response subtracts one.
	 * Example: an indication with two non-zero contacts goes 1 → 3 → 2, then two replies bring it
	 * to 0.
	 */
	private int pendingCount = 1;

	private SosController() {
		super(NAME, 9);
		HashSet<String> services = new HashSet<String>();
		services.add(SERVICE_NAME);
		super.a(services);
	}

	public static void setListener(SosCallback l) {
		listener = l;
	}

	/**
	 * The payload is count, slots per key, then count blocks of key, that many contact index
	 * bytes, mode and repeat, so each block is slots + 3 bytes. Example: {1, 2, 5, 3, 0, 1, 2}
	 * gives key 5, where contact index 3 is read back via sendReadContact, slot 2 is set to null,
	 * mode is 1 and repeat is 2.
	 */
	private void parseIndication(byte[] datas) {
		Log.i(TAG, "parseIndication, data = " + Arrays.toString(datas));
		if (datas.length < 2) {
			return;
		}
		int count = datas[0];
		int index = datas[1];
		// Bytes are signed, so a slot count above 127 reads as negative and parsing stops before
		// any state changes.
		if (index < 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			int offset = 2 + i * (index + 3);
			// Stops at the first block whose repeat byte would lie past the end; blocks before it
			// stay stored.
			if (offset + index + 2 >= datas.length) {
				break;
			}
			int key = datas[offset];
			for (int j = 1; j <= index; j++) {
				int contactIndex = datas[offset + j];

				HashMap<Integer, ContactEntry> contactMap = contacts.get(key);
				if (null == contactMap) {
					contactMap = new HashMap<Integer, ContactEntry>();
					contacts.put(key, contactMap);
				}
				ContactEntry contact = contactMap.get(contactIndex);
				// Index 0 marks an empty slot, so no entry is created for it.
				if (null == contact && contactIndex != 0) {
					contact = newContact();
					contactMap.put(contactIndex, contact);
				}

				if (contactIndex != 0) {
					pendingCount++;
					sendReadContact(key, contactIndex);
				} else {
					// Empty slots are recorded under their position j, not under the contact
					// index.
					contactMap.put(j, null);
				}
			}

			int mode = datas[offset + index + 1];
			modes.put(key, mode);

			int repeat = datas[offset + index + 2];
			repeatTimes.put(key, repeat);
		}
		// These are set from the header even when a short payload ended the loop early.
		keyCount = count;
		indexCount = index;
	}

	/**
	 * The payload is key and contact index, then fields: number or name as tag, 16-bit
	 * little-endian length and bytes; mode or repeat as tag and one byte. An unknown tag, or a
	 * field that runs past the end, throws, and fields parsed before that stay stored. Example:
	 * {1, 2, 1, 2, 0, x, y} gives contact 2 of key 1 a two-byte number.
	 */
	private void parseReadResponse(byte[] datas) throws UnknownCommandException {
		int index = 0;
		Log.i(TAG, "parseReadResponse, data = " + Arrays.toString(datas));
		if (datas.length < 2) {
			throw new UnknownCommandException(this);
		}
		int key = datas[index++];
		int contactIndex = datas[index++];
		while (index < datas.length) {
			int type = datas[index];
			if (TYPE_NAME == type || TYPE_NUMBER == type) {
				if (index + 3 > datas.length) {
					throw new UnknownCommandException(this);
				}
				// 16-bit little-endian unsigned length
				int length = (datas[index + 1] & 0xFF) | ((datas[index + 2] & 0xFF) << 8);
				if (length > datas.length - index - 3) {
					throw new UnknownCommandException(this);
				}
				byte[] dst = new byte[length];
				System.arraycopy(datas, index + 3, dst, 0, length);

				HashMap<Integer, ContactEntry> contactMap = contacts.get(key);
				if (null == contactMap) {
					contactMap = new HashMap<Integer, ContactEntry>();
					contacts.put(key, contactMap);
				}
				ContactEntry contact = contactMap.get(contactIndex);
				if (null == contact) {
					contact = newContact();
					contactMap.put(contactIndex, contact);
				}
				if (TYPE_NUMBER == type) {
					// The bytes are decoded with the platform default charset.
					contact.number = new String(dst);
				} else {
					contact.name = new String(dst);
				}
				index += (3 + length);
			} else if (TYPE_MODE == type || TYPE_REPEAT == type) {
				// The value byte must exist, so index + 1 has to stay inside the array.
				if (index + 1 >= datas.length) {
					throw new UnknownCommandException(this);
				}
				if (TYPE_MODE == type) {
					modes.put(key, (int) datas[index + 1]);
				} else {
					repeatTimes.put(key, (int) datas[index + 1]);
				}
				index += 2;
			} else {
				throw new UnknownCommandException(this);
			}
		}
	}

	public static SosController getInstance() {
		SosController current = instance;
		if (current != null) {
			return current;
		}
		instance = new SosController();
		return instance;
	}

	/**
	 * Only checks the shape of the reply: key, contact index and write type, then every remaining
	 * byte must be a field tag. Nothing is stored, and a successful parse triggers no listener
	 * call.
	 */
	private void parseWriteResponse(byte[] datas) throws UnknownCommandException {
		int index = 0;
		Log.i(TAG, "parseWriteResponse, data = " + Arrays.toString(datas));
		if (datas.length < 3) {
			throw new UnknownCommandException(this);
		}
		int key = datas[index++];
		int contactIndex = datas[index++];
		int writeType = datas[index++];
		while (index < datas.length) {
			if (TYPE_NAME == datas[index] || TYPE_NUMBER == datas[index] || TYPE_MODE == datas[index]
					|| TYPE_REPEAT == datas[index]) {
				index++;
			} else {
				throw new UnknownCommandException(this);
			}
		}
	}

	/**
	 * Asks for number, name, mode and repeat of one contact in a single frame; the length bytes 6,
	 * 0 cover key, index and the four tags. Unlike the reads from parseIndication, it leaves
	 * pendingCount unchanged.
	 */
	private void sendReadAll(int key, int index) {
		int cmdLabel = nextLabel();
		byte[] datas = { CMD_READ_REQUEST, (byte) cmdLabel, 6, 0, (byte) key, (byte) index, TYPE_NUMBER, TYPE_NAME,
				TYPE_MODE, TYPE_REPEAT, };

		Log.i(TAG, "sendReadAll, data = " + Arrays.toString(datas) + ", key = " + key + ", index = " + index
				+ ", label = " + cmdLabel);

		// The header carries prefix, service name and the frame length, here 10 bytes; the
		// a(String, ...) override below catches any exception from the superclass call.
		a(SERVICE_PREFIX + " " + SERVICE_NAME + " 0 0 " + datas.length + " ", datas, true, false, 0);
	}

	public static void clearListener() {
		listener = null;
	}

	public static SosCallback getListener() {
		return listener;
	}

	/**
	 * Returns 255, 254, …, 0 on the first 256 calls; after that label stays negative and every
	 * call returns 0xFF.
	 */
	private static int nextLabel() {
		int curLabel = label--;
		if (curLabel < 0) {
			return 0xFF;
		} else {
			return curLabel;
		}
	}

	/**
	 * Returns null for an unknown key and also for a slot that is absent or cleared.
	 */
	public ContactEntry getContact(int key, int index) {
		HashMap<Integer, ContactEntry> contactMap = contacts.get(key);
		if (null != contactMap) {
			return contactMap.get(index);
		} else {
			return null;
		}
	}

	public ContactEntry createContact(String name, String number) {
		return new ContactEntry(name, number);
	}

	protected ContactEntry newContact() {
		return new ContactEntry();
	}

	/**
	 * Runs the superclass handling first, then passes the new state to the listener if one is set.
	 */
	@Override
	public void a(int state) {
		super.a(state);
		SosCallback listener = SosController.getListener();
		if (null != listener) {
			listener.onStateChanged(state);
		}
	}

	/**
	 * Only WRITE_DELETE builds a frame (write type, key and index, length 3); any other type sends
	 * nothing but still uses up a label.
	 */
	public void sendDeleteContact(int key, int index, int writeType) {
		int cmdLabel = nextLabel();
		byte[] datas = null;
		switch (writeType) {
		case WRITE_DELETE:
			datas = new byte[] { CMD_WRITE_REQUEST, (byte) cmdLabel, 3, 0, (byte) writeType, (byte) key, (byte) index };
			break;
		default:
			break;
		}
		if (null != datas) {
			Log.i(TAG, "sendDeleteContact, data = " + Arrays.toString(datas) + ", key = " + key + ", index = " + index
					+ ", writeType = " + writeType + ", label = " + cmdLabel);
			a(SERVICE_PREFIX + " " + SERVICE_NAME + " 0 0 " + datas.length + " ", datas, true, false, 0);
		}
	}

	/**
	 * The payload is write type, key and index, then a number field and a name field, each as tag,
	 * 16-bit little-endian length and UTF-8 bytes. Example: a 3-byte number and a 2-byte name give
	 * 4 + 3 + 6 + 5 = 18 bytes, with length field 14, 0. A null name or number throws
	 * NullPointerException before sending, and other write types send nothing.
	 */
	public void sendWriteContact(int key, int index, int writeType, String name, String number) {
		int cmdLabel = nextLabel();
		switch (writeType) {
		case WRITE_ADD:
		case WRITE_UPDATE:
			try {
				byte[] numberDatas = number.toString().getBytes("UTF-8");
				byte[] nameDatas = name.toString().getBytes("UTF-8");
				int numberLength = numberDatas.length;
				int nameLength = nameDatas.length;
				byte[] datas = new byte[4 + 3 + 3 + numberLength + 3 + nameLength];
				int offset = 0;

				datas[offset++] = CMD_WRITE_REQUEST;
				datas[offset++] = (byte) cmdLabel;
				// The frame length excludes the 4 header bytes, and only its low 16 bits are kept.
				datas[offset++] = (byte) (datas.length - 4);
				datas[offset++] = (byte) ((datas.length - 4) >> 8);
				datas[offset++] = (byte) writeType;
				datas[offset++] = (byte) key;
				datas[offset++] = (byte) index;

				datas[offset++] = TYPE_NUMBER;
				datas[offset++] = (byte) numberLength;
				datas[offset++] = (byte) (numberLength >> 8);
				for (byte temp : numberDatas) {
					datas[offset++] = temp;
				}

				datas[offset++] = TYPE_NAME;
				datas[offset++] = (byte) nameLength;
				datas[offset++] = (byte) (nameLength >> 8);
				for (byte temp : nameDatas) {
					datas[offset++] = temp;
				}

				Log.i(TAG, "sendWriteContact, data = " + Arrays.toString(datas) + ", key = " + key + ", index = "
						+ index + ", writeType = " + writeType + ", name = " + name + ", number = " + number
						+ ", label = " + cmdLabel);

				a(SERVICE_PREFIX + " " + SERVICE_NAME + " 0 0 " + datas.length + " ", datas, true, false, 0);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Updates the local map before sending, so getContact shows the change even if no reply
	 * arrives. A null contact sends a delete; any other contact is sent as WRITE_ADD, even when
	 * the slot already exists.
	 */
	public void setContact(int key, int index, ContactEntry contact) {
		HashMap<Integer, ContactEntry> contactMap = contacts.get(key);
		if (null == contactMap) {
			contactMap = new HashMap<Integer, ContactEntry>();
			contacts.put(key, contactMap);
		}
		contactMap.put(index, contact);
		if (null == contact) {
			sendDeleteContact(key, index, WRITE_DELETE);
		} else {
			sendWriteContact(key, index, WRITE_ADD, contact.name, contact.number);
		}
	}

	public void setContact(int key, ContactEntry contact) {
		setContact(key, 1, contact);
	}

	/**
	 * Exceptions from the superclass call are printed and dropped, so callers of the send methods
	 * never see a failure.
	 */
	@Override
	public void a(String header, byte[] appData, boolean isUrgent, boolean isFromUpperLayer, int id) {
		try {
			super.a(header, appData, isUrgent, isFromUpperLayer, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ContactEntry getContact(int key) {
		return getContact(key, 1);
	}

	public void setMode(int key, int mode) {
		modes.put(key, mode);
		sendWriteMode(key, mode);
	}

	/**
	 * Fixes the key at 1, while setContact(key, contact) fixes the index at 1.
	 */
	public void setContactByIndex(int index, ContactEntry contact) {
		setContact(1, index, contact);
	}

	/**
	 * Treats the bytes as a text header followed by a binary frame. The second space-separated
	 * field must be contained in l(), and the frame starts right after the fourth space byte. The
	 * frame needs at least 4 bytes (command, label, 16-bit little-endian length), the length must
	 * fit in what follows, and any trailing bytes are ignored.
	 */
	@Override
	public void b(byte[] datas) {
		super.b(datas);
		String tmp = new String(datas);
		String[] protocolFields = tmp.split(" ");
		if (protocolFields.length < 2) {
			return;
		}
		String serviceName = protocolFields[1];
		if (!l().contains(serviceName)) {
			return;
		}
		byte[] appData = null;
		int spaceCount = 0;
		int i = 0;

		// The count is checked before each byte, so i ends one past the fourth space. With fewer
		// than four spaces, or with the fourth space as the last byte, i reaches the end and
		// appData stays null.
		for (i = 0; i < datas.length; i++) {
			if (spaceCount == 4) {
				break;
			}
			if (datas[i] == 0x20) // ' '
			{
				spaceCount++;
			}
		}

		if (i != datas.length) {
			appData = new byte[datas.length - i];
			System.arraycopy(datas, i, appData, 0, appData.length);
		}

		if (null == appData || appData.length < 4) {
			return;
		}

		i = 0;
		int cmdId = appData[i++];
		// The label is only logged; replies are not matched to requests.
		int cmdLabel = (appData[i++] & 0xFF);
		Log.i(TAG, "onReceive(), datas :" + Arrays.toString(appData) + ", cmdLabel = " + cmdLabel);

		int length = (appData[i++] & 0xFF) | ((appData[i++] & 0xFF) << 8);
		if (length > appData.length - i) {
			return;
		}
		byte[] cmdData = new byte[length];

		System.arraycopy(appData, i, cmdData, 0, length);
		SosCallback listener = SosController.getListener();

		switch (cmdId) {
		case CMD_INDICATION:
			parseIndication(cmdData);
			// The decrement comes after parsing, so the reads this indication queued are counted
			// first.
			pendingCount--;
			break;
		case CMD_READ_RESPONSE:
			try {
				// A failed parse skips the decrement, and isIdle stays false for that read.
				parseReadResponse(cmdData);
				pendingCount--;
				if (null != listener) {
					listener.onReadResponse();
				}
			} catch (UnknownCommandException e) {
				Log.i(TAG, "unknown command found while parse read pesponse");
				if (null != listener) {
					// The listener gets the whole received buffer, header included, not just
					// cmdData.
					listener.onUnknownData(datas);
				}
			}
			break;
		case CMD_WRITE_RESPONSE:
			try {
				parseWriteResponse(cmdData);
			} catch (UnknownCommandException e) {
				Log.i(TAG, "unknown command found while parse write pesponse");
				if (null != listener) {
					listener.onUnknownData(datas);
				}
			}
			break;
		case CMD_EVENT:
			if (cmdData.length < 4) {
				if (null != listener) {
					listener.onUnknownData(datas);
				}
				break;
			}
			int eventType = cmdData[0];
			int ongoing = cmdData[1];
			// The event payload order is type, status, index, key.
			int key = cmdData[3];
			int index = cmdData[2];

			// Status 0x04 starts a full read of that contact before the listener is told of the
			// event.
			if (ongoing == 0x04) {
				sendReadAll(key, index);
			}

			if (null != listener) {
				listener.onEventReceived(eventType, ongoing);
			}
			break;
		case CMD_READ_REQUEST:
			Log.i(TAG, "onReceive(), error happend, received a read request command.");
			break;
		case CMD_WRITE_REQUEST:
			Log.i(TAG, "onReceive(), error happend, received a write request command.");
			break;
		default:
			if (null != listener) {
				listener.onUnknownData(datas);
			}
		}
	}

	public ContactEntry getContactByIndex(int index) {
		return getContact(1, index);
	}

	public void setRepeatTime(int key, int repeat) {
		repeatTimes.put(key, repeat);
		sendWriteRepeatTime(key, repeat);
	}

	public boolean isIdle() {
		return (pendingCount <= 0);
	}

	public HashMap<Integer, ContactEntry> getContacts(int key) {
		return contacts.get(key);
	}

	/**
	 * Reads the number and name of one contact; this method itself leaves pendingCount unchanged,
	 * and onReadResponse fires when the reply parses.
	 */
	public void sendReadContact(int key, int index) {
		int cmdLabel = nextLabel();
		byte[] datas = { CMD_READ_REQUEST, (byte) cmdLabel, 4, 0, (byte) key, (byte) index, TYPE_NUMBER, TYPE_NAME };

		Log.i(TAG, "sendReadContact, data = " + Arrays.toString(datas) + ", key = " + key + ", index = " + index
				+ ", label = " + cmdLabel);

		a(SERVICE_PREFIX + " " + SERVICE_NAME + " 0 0 " + datas.length + " ", datas, true, false, 0);
	}

	@Override
	public void l_() {
		super.l_();
	}

	@Override
	public void m_() {
		super.m_();
	}

	public int getKeyCount() {
		return keyCount;
	}

	public int getMode(int key) {
		Integer m = modes.get(key);
		return m == null ? 0 : m;
	}

	/**
	 * The payload holds write type 1 (the value of WRITE_UPDATE), key, contact index 1, the mode
	 * tag and the value; length 5 covers those five bytes.
	 */
	public void sendWriteMode(int key, int mode) {
		int cmdLabel = nextLabel();
		byte[] datas = { CMD_WRITE_REQUEST, (byte) cmdLabel, 5, 0, 1, (byte) key, 1, TYPE_MODE, (byte) mode };

		Log.i(TAG, "sendWriteMode, data = " + Arrays.toString(datas) + ", key = " + key + ", mode = " + mode
				+ ", label = " + cmdLabel);

		a(SERVICE_PREFIX + " " + SERVICE_NAME + " 0 0 " + datas.length + " ", datas, true, false, 0);
	}

	public int getIndexCount() {
		return indexCount;
	}

	public int getRepeatTime(int key) {
		Integer r = repeatTimes.get(key);
		return r == null ? 3 : r;
	}

	public void sendWriteRepeatTime(int key, int repeat) {
		int cmdLabel = nextLabel();
		byte[] datas = { CMD_WRITE_REQUEST, (byte) cmdLabel, 5, 0, 1, (byte) key, 1, TYPE_REPEAT, (byte) repeat };

		Log.i(TAG, "sendWriteRepeatTime, data = " + Arrays.toString(datas) + ", key = " + key + ", repeat = " + repeat
				+ ", label = " + cmdLabel);

		a(SERVICE_PREFIX + " " + SERVICE_NAME + " 0 0 " + datas.length + " ", datas, true, false, 0);
	}

	/**
	 * Requests only the mode field of contact 1; parseReadResponse stores the reply into modes.
	 */
	public void sendReadMode(int key) {
		int cmdLabel = nextLabel();
		byte[] datas = { CMD_READ_REQUEST, (byte) cmdLabel, 3, 0, (byte) key, 1, TYPE_MODE };

		Log.i(TAG, "sendReadMode, data = " + Arrays.toString(datas) + ", key = " + key + ", label = " + cmdLabel);

		a(SERVICE_PREFIX + " " + SERVICE_NAME + " 0 0 " + datas.length + " ", datas, true, false, 0);
	}

	/**
	 * Same as sendReadMode, but for the repeat field, which the reply stores into repeatTimes.
	 */
	public void sendReadRepeatTime(int key) {
		int cmdLabel = nextLabel();
		byte[] datas = { CMD_READ_REQUEST, (byte) cmdLabel, 3, 0, (byte) key, 1, TYPE_REPEAT };

		Log.i(TAG, "sendReadRepeatTime, data = " + Arrays.toString(datas) + ", key = " + key + ", label = " + cmdLabel);

		a(SERVICE_PREFIX + " " + SERVICE_NAME + " 0 0 " + datas.length + " ", datas, true, false, 0);
	}
}
