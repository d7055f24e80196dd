/*
 * Holds the file descriptor plus the per-message descriptors and accessor tables that ZHFunction
 * and ZHGetAuthInfoResponse read. The static block builds the file descriptor from serialized
 * descriptor data and the descriptor of ZHUserVCardProto that it imports. The assigner then fills
 * the static fields, so they are set once this class has been initialized.
 */
package com.dratera.lannono.proto.offline;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

public final class ZHGetAuthInfoResponseProto {
	static Descriptors.Descriptor
		internal_static_DrateRaIM_ZHFunction_descriptor;
	static GeneratedMessage.FieldAccessorTable
		internal_static_DrateRaIM_ZHFunction_fieldAccessorTable;
	static Descriptors.Descriptor
		internal_static_DrateRaIM_ZHGetAuthInfoResponse_descriptor;
	static GeneratedMessage.FieldAccessorTable
		internal_static_DrateRaIM_ZHGetAuthInfoResponse_fieldAccessorTable;
	static Descriptors.FileDescriptor
		descriptor;
	private ZHGetAuthInfoResponseProto() {
	}
	/**
	 * Empty because no extensions are declared, consistent with the assigner returning null.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry) {
	}
	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	static {
		String[] descriptorData = {
			"\n)OfflineServer/ZHGetAuthInfoResponse.prot" +
			"o\022\nDrateRaIM\032\032Elements/ZHUserVCard.proto" +
			"\">\n\nZHFunction\022\f\n\004name\030\001 \002(\t\022\021\n\tunauthVa" +
			"l\030\002 \001(\t\022\017\n\007authVal\030\003 \001(\t\"s\n\025ZHGetAuthInf" +
			"oResponse\022/\n\tauthInfos\030\001 \003(\0132\034.DrateRaI" +
			"M.ZHAuthentication\022)\n\tfunctions\030\002 \003(\0132\026." +
			"DrateRaIM.ZHFunctionBC\n%com.dratera.im" +
			"protocol.proto.offlineB\032ZHGetAuthInfoRes" +
			"ponseProto"
		};
		Descriptors.FileDescriptor.InternalDescriptorAssigner
			assigner = new ZHGetAuthInfoResponseDescriptorAssigner();
		// The array must hold the descriptor of each file the serialized data imports; building
		// fails if one is absent.
		Descriptors.FileDescriptor
			.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] {
					com.dratera.lannono.proto.ZHUserVCardProto.getDescriptor(),
				}, assigner);
	}
}
