/*
 * Holds the details of one purchasable product and flattens them into one string. The nested
 * Factory fills an instance from a SkuDetails object, leaving icon URL, free trial period and tags
 * unset, and the setters fill fields one at a time. toSignedString appends the fields in a fixed
 * order with decoder output between each pair and ends with the tags as a JSON list.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

import app.billing.StringDecoder;
import app.billing4.JsonUtils;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public final class ProductInfo {
	public String sku;
	public long priceMicros;
	public String priceCurrency;
	public String title;
	public String description;
	public String price;
	public int priceCycles;
	public String freeTrialPeriod;
	public int trialDays;
	public String iconUrl;
	public List<String> tags;
	public static final Factory FACTORY = new Factory();
	/**
	 * The append order here fixes the layout of the result, so reordering changes every string
	 * built from it; numbers appear in decimal and a null string field appears as the text null.
	 */
	public final String toSignedString() {
		StringBuilder stringbuilder= new StringBuilder().append(this.sku);
		final ByteDecoder decoder= StringDecoder.decoder;
		stringbuilder.append(decoder.decode(new byte[]{}, new byte[]{}));
		stringbuilder.append(this.priceMicros);

		stringbuilder.append(decoder.decode(new byte[]{}, new byte[]{}));

		stringbuilder.append(this.priceCurrency);
		stringbuilder.append(decoder.decode(new byte[]{}, new byte[]{}));
		stringbuilder.append(this.price);
		stringbuilder.append(decoder.decode(new byte[]{}, new byte[]{}));
		stringbuilder.append(this.priceCycles);
		stringbuilder.append(decoder.decode(new byte[]{}, new byte[]{}));
		stringbuilder.append(this.trialDays);
		stringbuilder.append(decoder.decode(new byte[]{}, new byte[]{}));
		stringbuilder.append(this.title);
		stringbuilder.append(decoder.decode(new byte[]{}, new byte[]{}));
		stringbuilder.append(this.description);
		stringbuilder.append(decoder.decode(new byte[]{}, new byte[]{}));
		stringbuilder.append(this.iconUrl);
		stringbuilder.append(decoder.decode(new byte[]{}, new byte[]{}));
		stringbuilder.append(this.freeTrialPeriod);
		stringbuilder.append(decoder.decode(new byte[]{}, new byte[]{}));
		String s2;
		try {
			JsonUtils jsonutils= JsonUtils.INSTANCE;
			List<String> list= this.tags;
			// A null tags list throws here and lands in the catch, which prints the trace and
			// appends an empty tags part; Factory-made instances take this path until setTags is
			// called.
			Intrinsics.checkNotNull(list);
			s2= jsonutils.toJsonList(list);
		} catch (Exception exception) {
			exception.printStackTrace();
			s2= "";
		}
		stringbuilder.append(s2);
		return stringbuilder.toString();
	}

	public static final class Factory{
		/**
		 * The null check on details runs before any value is read, then sku, price micros,
		 * currency, price, trial days, title and description are copied from the details object.
		 */
		public final ProductInfo fromSkuDetails(SkuDetails details) {
			final ByteDecoder decoder= StringDecoder.decoder;
			Intrinsics.checkNotNullParameter(details, decoder.decode(new byte[]{}, new byte[]{}));
			ProductInfo productinfo= new ProductInfo();
			productinfo.sku= details.d();
			productinfo.priceMicros= details.e();
			productinfo.priceCurrency= details.f();
			productinfo.price= details.c();
			// Fixed at -1 here instead of being read from the details.
			productinfo.priceCycles= -1;
			productinfo.trialDays= details.b();
			productinfo.title= details.a();
			productinfo.description= details.g();
			productinfo.tags= null;
			return productinfo;
		}
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl= iconUrl;
	}

	public final void setPriceCurrency(String priceCurrency) {
		this.priceCurrency= priceCurrency;
	}

	public final String getPriceCurrency() {
		return priceCurrency;
	}

	public final void setPriceCycles(int priceCycles) {
		this.priceCycles= priceCycles;
	}

	public final void setDescription(String description) {
		this.description= description;
	}

	public final void setTags(List<String> tags) {
		this.tags= tags;
	}

	public final void setSku(String sku) {
		this.sku= sku;
	}

	public final void setTitle(String title) {
		this.title= title;
	}

	public final void setFreeTrialPeriod(String freeTrialPeriod) {
		this.freeTrialPeriod= freeTrialPeriod;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTrialDays(int trialDays) {
		this.trialDays= trialDays;
	}

	public final void setPriceMicros(long priceMicros) {
		this.priceMicros= priceMicros;
	}

	public final long getPriceMicros() {
		return priceMicros;
	}

	public final void setPrice(String price) {
		this.price= price;
	}

	public final String getDescription() {
		return description;
	}


}
