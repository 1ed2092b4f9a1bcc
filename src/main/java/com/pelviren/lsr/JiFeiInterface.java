package com.pelviren.lsr;

/** What a purchase through JiFei ended in. */
public interface JiFeiInterface {
	void succeed();

	void fail();

	void cancel();

	void already();
}
