// Stand-in for the servers RadioOne talks to: the Parse REST server (stations and app config),
// the socket.io "now playing" metadata server, the stations' live audio streams and station art.
// Data comes from data.json next to this file; "{{base}}" in it becomes http://<Host header>.
'use strict';

const fs = require('fs');
const http = require('http');
const path = require('path');
const zlib = require('zlib');
const { Server } = require('socket.io');

const PORT = Number(process.env.PORT || 8090);
const HOST = '127.0.0.1';
const DATA = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const METADATA_INTERVAL_MS = 5000;

// ---- Parse REST: GET <mount>/classes/<ClassName>?where=<json>&limit=<n> ----

// Parse's where matching: an array field contains the value, any other field equals it.
function matches(record, where) {
  return Object.keys(where).every((key) => {
    const field = record[key];
    const value = where[key];
    return Array.isArray(field) ? field.includes(value) : field === value;
  });
}

function sendJson(res, status, body, base) {
  const text = JSON.stringify(body).split('{{base}}').join(base);
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(text);
}

function queryClass(req, res, url, className) {
  const base = 'http://' + (req.headers.host || HOST + ':' + PORT);
  const appIdHeader = req.headers['x-parse-application-id'];
  if (!DATA.applicationIds.includes(appIdHeader)) {
    return sendJson(res, 403, { error: 'unauthorized' }, base);
  }
  let where = {};
  if (url.searchParams.has('where')) {
    try {
      where = JSON.parse(url.searchParams.get('where')) || {};
    } catch (e) {
      return sendJson(res, 400, { code: 107, error: 'invalid JSON' }, base);
    }
  }
  const limit = url.searchParams.has('limit') ? Number(url.searchParams.get('limit')) : 100;
  const records = DATA.classes[className] || [];
  const results = records.filter((r) => matches(r, where)).slice(0, limit);
  sendJson(res, 200, { results }, base);
}

// ---- Streams: GET /stream/<stationId> = endless 16-bit mono WAV sine tone at real-time rate ----

const SAMPLE_RATE = 22050;
const BURST_SECONDS = 2; // sent at once on connect, as radio servers do, so players start quickly

function wavHeader() {
  const h = Buffer.alloc(44);
  h.write('RIFF', 0);
  h.writeUInt32LE(0xffffffff, 4); // unknown length: live stream
  h.write('WAVE', 8);
  h.write('fmt ', 12);
  h.writeUInt32LE(16, 16);
  h.writeUInt16LE(1, 20); // PCM
  h.writeUInt16LE(1, 22); // mono
  h.writeUInt32LE(SAMPLE_RATE, 24);
  h.writeUInt32LE(SAMPLE_RATE * 2, 28);
  h.writeUInt16LE(2, 32);
  h.writeUInt16LE(16, 34);
  h.write('data', 36);
  h.writeUInt32LE(0xffffffff - 36, 40);
  return h;
}

function toneFrequency(stationId) {
  let hash = 0;
  for (const c of stationId) hash = (hash * 31 + c.charCodeAt(0)) % 1000;
  return 220 + (hash % 12) * 40;
}

function serveStream(req, res, stationId) {
  const frequency = toneFrequency(stationId);
  res.writeHead(200, { 'Content-Type': 'audio/wav', 'Cache-Control': 'no-cache', 'icy-name': stationId });
  res.write(wavHeader());
  const started = Date.now();
  let sent = 0; // samples written (or dropped while the client was not reading)
  const pump = () => {
    const due = Math.floor((BURST_SECONDS + (Date.now() - started) / 1000) * SAMPLE_RATE);
    if (res.writableNeedDrain) { sent = due; return; } // client not reading: drop, like a live radio
    const pcm = Buffer.alloc((due - sent) * 2);
    for (let i = 0; sent < due; i++, sent++) {
      pcm.writeInt16LE(Math.round(8000 * Math.sin((2 * Math.PI * frequency * sent) / SAMPLE_RATE)), i * 2);
    }
    res.write(pcm);
  };
  pump();
  const timer = setInterval(pump, 100);
  res.on('close', () => clearInterval(timer));
}

// ---- Station art: /images/<stationId>.png (also inside Thumbor URLs) = 100x100 PNG in the opposite of the
// station's colour, which the app paints behind it (now-playing bar, featured cells, tag cards) ----

function chunk(type, body) {
  const head = Buffer.alloc(4);
  head.writeUInt32BE(body.length);
  const crc = Buffer.alloc(4);
  crc.writeUInt32BE(zlib.crc32(Buffer.concat([Buffer.from(type), body])));
  return Buffer.concat([head, Buffer.from(type), body, crc]);
}

function servePng(res, stationId) {
  const station = Object.values(DATA.classes).flat().find((record) => record.objectId === stationId);
  const rgb = Buffer.from(((station && station.color) || '#808080').slice(1, 7), 'hex').map((value) => 255 - value);
  const size = 100;
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(size, 0);
  ihdr.writeUInt32BE(size, 4);
  ihdr.set([8, 2, 0, 0, 0], 8); // 8-bit RGB
  const row = Buffer.concat([Buffer.from([0]), ...Array(size).fill(rgb)]);
  const png = Buffer.concat([
    Buffer.from([0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a]),
    chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(size).fill(row)))),
    chunk('IEND', Buffer.alloc(0)),
  ]);
  res.writeHead(200, { 'Content-Type': 'image/png' });
  res.end(png);
}

// ---- HTTP routing ----

function decode(text) {
  try {
    return decodeURIComponent(text);
  } catch (e) {
    return text;
  }
}

const server = http.createServer((req, res) => {
  const url = new URL(req.url, 'http://' + HOST);
  console.log(req.method, url.pathname, [...url.searchParams].map(([k, v]) => k + '=' + v).join('&'));
  const parseClass = url.pathname.match(/\/classes\/([^/]+)$/);
  const stream = url.pathname.match(/^\/stream\/([^/]+)$/);
  const image = decode(url.pathname).match(/\/images\/([^/]+)\.png$/);
  if (req.method === 'GET' && parseClass) return queryClass(req, res, url, parseClass[1]);
  if (req.method === 'GET' && stream) return serveStream(req, res, decode(stream[1]));
  if (req.method === 'GET' && image) return servePng(res, image[1]);
  sendJson(res, 404, { error: 'not found' }, '');
});

// ---- Metadata: socket.io; the app emits "subscribe"/"unsubscribe" with appID + stationId and
// listens to "<appID>StationMetadata" events {stationId, nowPlaying} ----

// allowEIO3 also lets socket.io 2.x clients (Engine.IO v3, e.g. Java io.socket:socket.io-client 1.x) in.
const io = new Server(server, { allowEIO3: true, cors: { origin: '*' } });
const appIds = DATA.classes.AppConfig.map((c) => c.appID).filter(Boolean);

// "RadioMalayalamst1" -> { appId: "RadioMalayalam", stationId: "st1" }
function parseSubscription(text) {
  const appId = appIds.filter((id) => String(text).startsWith(id)).sort((a, b) => b.length - a.length)[0];
  return appId ? { appId, stationId: String(text).slice(appId.length) } : null;
}

let tick = 0; // advances every METADATA_INTERVAL_MS: each station's title moves on to its next one

function nowPlaying(stationId) {
  const titles = DATA.nowPlaying[stationId] || DATA.nowPlaying['*'];
  return titles[tick % titles.length];
}

function push(socket, subscription) {
  const { appId, stationId } = parseSubscription(subscription);
  socket.emit(appId + 'StationMetadata', { stationId, nowPlaying: nowPlaying(stationId) });
}

io.on('connection', (socket) => {
  console.log('socket.io connect', socket.id);
  socket.data.subscriptions = new Set();
  socket.on('subscribe', (text) => {
    console.log('socket.io subscribe', socket.id, text);
    if (!parseSubscription(text)) return;
    socket.data.subscriptions.add(String(text));
    push(socket, String(text));
  });
  socket.on('unsubscribe', (text) => {
    console.log('socket.io unsubscribe', socket.id, text);
    socket.data.subscriptions.delete(String(text));
  });
  socket.on('disconnect', () => console.log('socket.io disconnect', socket.id));
});

setInterval(() => {
  tick++;
  for (const socket of io.of('/').sockets.values()) {
    // spread over the interval: stations change titles at their own moments, as on a real metadata server
    [...socket.data.subscriptions].forEach((subscription, i, all) => setTimeout(() => {
      if (socket.data.subscriptions.has(subscription)) push(socket, subscription);
    }, (i * METADATA_INTERVAL_MS) / all.length));
  }
}, METADATA_INTERVAL_MS);

server.listen(PORT, HOST, () => console.log(`RadioOne server stub on http://${HOST}:${PORT}/`));
