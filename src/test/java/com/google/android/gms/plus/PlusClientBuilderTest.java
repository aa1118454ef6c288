/*
 * build wraps a fixed account and one scope in zzf and passes it with the options to a new a()
 * through its a method, then returns the resulting session. The test checks that the session
 * carries the account name, scopes, app package name and the visible actions added to the options.
 */
package com.google.android.gms.plus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.plus.internal.PlusSession;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlusClientBuilderTest {
	private static PlusSession build(Plus.PlusOptions options) {
		Context context = RuntimeEnvironment.getApplication();
		zzf settings = new zzf(new Account("player@example.com", "com.google"),
				Collections.singleton("https://www.googleapis.com/auth/plus.login"));
		return new a().a(context, Looper.getMainLooper(), settings, options, null, null).session;
	}

	@Test
	public void clientSessionHoldsAccountScopesPackageAndOptions() {
		Plus.PlusOptions options = new Plus.PlusOptions();
		options.b.add("http://schema.org/AddAction");
		PlusSession session = build(options);
		assertEquals("player@example.com", session.accountName);
		assertArrayEquals(new String[] { "https://www.googleapis.com/auth/plus.login" }, session.scopes);
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), session.packageName);
		assertArrayEquals(new String[] { "http://schema.org/AddAction" }, session.visibleActions);
		// Null options still give an empty visibleActions array, not null.
		assertEquals(0, build(null).visibleActions.length);
	}
}
