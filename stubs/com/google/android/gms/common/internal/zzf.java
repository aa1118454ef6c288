// Stand-in for Google Play services' client settings: the signed-in account and the scopes that
// the client asks for.
package com.google.android.gms.common.internal;

import android.accounts.Account;

import java.util.Set;

public final class zzf {
	private final Account account;
	private final Set<String> scopes;

	public zzf(Account account, Set<String> scopes) {
		this.account = account;
		this.scopes = scopes;
	}

	public Account c() {
		return account;
	}

	public Set<String> f() {
		return scopes;
	}
}
