/*
 * Reads one value from an Intent's extras and converts it to the type of a caller-supplied
 * default. build stores the Intent. bindExtra then picks a typed reader by the runtime class of
 * defaultValue, and each reader fetches the raw extra by key; the Boolean, number and Character
 * readers also parse String extras. When the key is missing or the value can't be read, a reader
 * returns defaultValue if propagate is true, and a fixed fallback (null, false, -1 or 'A')
 * otherwise. Until build is called, every lookup takes the no-extras path.
 */
package com.talvetor.echat.video.base;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 获取intent传递值的代理类<br>
 * 
 */
public class ExtraBinderProxy implements IExtraBinder {
	private Intent delegate;

	public void build(Intent delegate) {
		this.delegate = delegate;
	}

	/**
	 * Branch order matters: String and the boxed numbers are also Serializable, so testing
	 * Serializable first would skip their parsing. A default of no listed type leaves the result
	 * null. The (T) casts are unchecked, so a type mismatch fails only where the caller uses the
	 * value. Example: key "age" holding "42" with defaultValue 0 goes to the Integer reader and
	 * yields 42.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T bindExtra(String key, Boolean propagate, T defaultValue) {
		T result = null;
		// propagate is unboxed here and in the fallbacks below, so it must not be null.
		if (delegate == null || delegate.getExtras() == null) {
			result = (T) (propagate ? defaultValue : null);
		} else {
			if (defaultValue == null) {
				result = bindNullExtra(key, propagate, defaultValue);
			} else if (defaultValue instanceof String) {
				result = (T) bindStringExtra(key, propagate, (String) defaultValue);
			} else if (defaultValue instanceof Boolean) {
				result = (T) bindBooleanExtra(key, propagate, (Boolean) defaultValue);
			} else if (defaultValue instanceof Short) {
				result = (T) bindShortExtra(key, propagate, (Short) defaultValue);
			} else if (defaultValue instanceof Integer) {
				result = (T) bindIntegerExtra(key, propagate, (Integer) defaultValue);
			} else if (defaultValue instanceof Long) {
				result = (T) bindLongExtra(key, propagate, (Long) defaultValue);
			} else if (defaultValue instanceof Float) {
				result = (T) bindFloatExtra(key, propagate, (Float) defaultValue);
			} else if (defaultValue instanceof Double) {
				result = (T) bindDoubleExtra(key, propagate, (Double) defaultValue);
			} else if (defaultValue instanceof Character) {
				result = (T) bindCharExtra(key, propagate, (Character) defaultValue);
			} else if (defaultValue instanceof Byte) {
				result = (T) bindByteExtra(key, propagate, (Byte) defaultValue);
			} else if (defaultValue instanceof Serializable) {
				result = (T) bindSerializableExtra(key, propagate, (Serializable) defaultValue);
			} else if (defaultValue instanceof Parcelable) {
				result = (T) bindParcelableExtra(key, propagate, (Parcelable) defaultValue);
			}
		}
		return result;
	}

	/**
	 * With no default, the stored object is returned as is under an unchecked cast. A missing key
	 * gives null either way, because defaultValue is null.
	 */
	@SuppressWarnings("unchecked")
	private <T> T bindNullExtra(String key, Boolean propagate, T defaultValue) {
		T result = null;
		Object obj = delegate.getExtras().get(key);
		if (obj == null) {
			result = (T) (propagate ? defaultValue : null);
		} else {
			result = (T) obj;
		}
		return result;

	}

	private String bindStringExtra(String key, Boolean propagate, String defaultValue) {
		String result = null;
		Object obj = delegate.getExtras().get(key);
		if (obj == null) {
			result = (propagate ? defaultValue : null);
		} else {
			// A non-String extra makes this cast throw ClassCastException, so its toString() is
			// used instead; for example, an Integer 5 becomes "5".
			try {
				result = (String) obj;
			} catch (Exception e) {
				result = obj.toString();
			}
		}
		return result;

	}

	private Boolean bindBooleanExtra(String key, Boolean propagate, boolean defaultValue) {
		Boolean result = false;
		Object obj = delegate.getExtras().get(key);
		// Takes a stored Boolean, or "true"/"false" in any letter case; anything else, such as
		// "yes", falls back.
		if (obj instanceof Boolean) {
			result = (Boolean) obj;
		} else if (obj instanceof String && "true".equalsIgnoreCase((String) obj)) {
			result = true;
		} else if (obj instanceof String && "false".equalsIgnoreCase((String) obj)) {
			result = false;
		} else {
			result = propagate ? defaultValue : false;
		}

		return result;
	}

	private Short bindShortExtra(String key, Boolean propagate, short defaultValue) {
		Short result = -1;
		Object obj = delegate.getExtras().get(key);
		// Only a stored Short or a String is read; another number type, such as an Integer, falls
		// back like a missing key. parseShort also rejects text outside -32768..32767, so "40000"
		// falls back.
		if (obj instanceof Short) {
			result = (Short) obj;
		} else if (obj instanceof String) {
			try {
				result = Short.parseShort((String) obj);
			} catch (NumberFormatException e) {
				result = propagate ? defaultValue : -1;
			}
		} else {
			result = propagate ? defaultValue : -1;
		}
		return result;
	}

	private Integer bindIntegerExtra(String key, Boolean propagate, int defaultValue) {
		Integer result = -1;
		Object obj = delegate.getExtras().get(key);
		if (obj instanceof Integer) {
			result = (Integer) obj;
		} else if (obj instanceof String) {
			try {
				// Example: "abc" with defaultValue 7 returns 7 when propagate is true and -1 when
				// it is false.
				result = Integer.parseInt((String) obj);
			} catch (NumberFormatException e) {
				result = propagate ? defaultValue : -1;
			}
		} else {
			result = propagate ? defaultValue : -1;
		}
		return result;
	}

	private Long bindLongExtra(String key, Boolean propagate, long defaultValue) {
		Long result = -1L;
		Object obj = delegate.getExtras().get(key);
		// An Integer extra is not widened to Long; it falls back like a missing key.
		if (obj instanceof Long) {
			result = (Long) obj;
		} else if (obj instanceof String) {
			try {
				result = Long.parseLong((String) obj);
			} catch (NumberFormatException e) {
				result = propagate ? defaultValue : -1L;

			}
		} else {
			result = propagate ? defaultValue : -1L;
		}
		return result;
	}

	private Float bindFloatExtra(String key, Boolean propagate, float defaultValue) {
		Float result = -1f;
		Object obj = delegate.getExtras().get(key);
		if (obj instanceof Float) {
			result = (Float) obj;
		} else if (obj instanceof String) {
			try {
				result = Float.parseFloat((String) obj);
			} catch (NumberFormatException e) {
				result = propagate ? defaultValue : -1f;

			}
		} else {
			result = propagate ? defaultValue : -1f;
		}
		return result;
	}

	private Double bindDoubleExtra(String key, Boolean propagate, double defaultValue) {
		Double result = -1d;
		Object obj = delegate.getExtras().get(key);
		if (obj instanceof Double) {
			result = (Double) obj;
		} else if (obj instanceof String) {
			try {
				result = Double.parseDouble((String) obj);
			} catch (NumberFormatException e) {
				result = propagate ? defaultValue : -1d;

			}
		} else {
			result = propagate ? defaultValue : -1d;
		}
		return result;
	}

	private Byte bindByteExtra(String key, Boolean propagate, byte defaultValue) {
		Byte result = -1;
		Object obj = delegate.getExtras().get(key);
		if (obj instanceof Byte) {
			result = (Byte) obj;
		} else if (obj instanceof String) {
			try {
				// parseByte accepts only -128 to 127, so "200" falls back.
				result = Byte.parseByte((String) obj);
			} catch (NumberFormatException e) {
				result = propagate ? defaultValue : -1;

			}
		} else {
			result = propagate ? defaultValue : -1;
		}
		return result;
	}

	private Character bindCharExtra(String key, Boolean propagate, char defaultValue) {
		Character result = 'A';
		Object obj = delegate.getExtras().get(key);
		if (obj instanceof Character) {
			result = (Character) obj;
		} else if (obj instanceof String && ((String) obj).length() > 0) {
			result = ((String) obj).toCharArray()[0];
		} else {
			result = propagate ? defaultValue : 'A';
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	private <S extends Serializable> S bindSerializableExtra(String key, Boolean propagate,
			S defaultValue) {
		S result = null;
		// The cast to S below is erased to Serializable, so a stored value of another Serializable
		// class is returned here and fails only where the caller uses it as S.
		Serializable obj = delegate.getSerializableExtra(key);
		if (obj == null) {
			result = (propagate ? defaultValue : null);
		} else {
			try {
				result = (S) obj;
			} catch (Exception e) {
				result = (propagate ? defaultValue : null);
			}
		}
		return result;

	}

	@SuppressWarnings("unchecked")
	private <P extends Parcelable> P bindParcelableExtra(String key, Boolean propagate,
			P defaultValue) {
		P result = null;
		// As in the Serializable reader, the cast to P is erased, here to Parcelable.
		Parcelable obj = delegate.getParcelableExtra(key);
		if (obj == null) {
			result = (propagate ? defaultValue : null);
		} else {
			try {
				result = (P) obj;
			} catch (Exception e) {
				result = (propagate ? defaultValue : null);
			}
		}
		return result;

	}
}
